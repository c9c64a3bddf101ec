// Stand-in for LoopView (com.weigan.loopview), which no registry serves:
// a looping wheel of strings, built on the framework NumberPicker so it scrolls, flings and
// snaps like a wheel. Written from the app's callers (ArrangeCourseTimeDialog, TeacherAutoDialog).
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Item i of setItems is shown at wheel value i; the wheel wraps around from the last item to the
 * first. The listener hears the index whenever the selection changes.
 */
public class LoopView extends NumberPicker {

    private OnItemSelectedListener onItemSelectedListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    public final void setItems(List<String> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = size == 0 ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
        setWrapSelectorWheel(true);
    }

    /**
     * Selects the item at {@code position}; out-of-range positions are ignored.
     */
    public void setCurrentPosition(int position) {
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }

    public final int getSelectedItem() {
        return getValue();
    }

    public final void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
