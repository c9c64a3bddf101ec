// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves:
// the options picker: up to three linked wheels (e.g. province / city / district).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Level 2 shows options2Items.get(option1), level 3 options3Items.get(option1).get(option2).
 * Items are shown by their getPickerViewText() when they are IPickerViewData, else by toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items != null ? addWheel() : null;
        wheel3 = options3Items != null ? addWheel() : null;
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = 0;
                option3 = 0;
                refreshWheels();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option2 = newVal;
                    option3 = 0;
                    refreshWheels();
                }
            });
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option3 = newVal;
                }
            });
        }
        // Every wheel starts at index 0 here, whereas the library's setPicker moves the wheels to
        // the options chosen with the builder's setSelectOptions.
        option1 = option2 = option3 = 0;
        refreshWheels();
    }

    private void refreshWheels() {
        List<T> level1 = options1Items;
        option1 = setItems(wheel1, level1, option1);
        if (wheel2 != null) {
            List<T> level2 = itemAt(options2Items, option1);
            option2 = setItems(wheel2, level2, option2);
        }
        if (wheel3 != null) {
            List<T> level3 = itemAt(itemAt(options3Items, option1), option2);
            option3 = setItems(wheel3, level3, option3);
        }
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private int setItems(NumberPicker wheel, List<?> items, int index) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            labels[i] = textOf(items.get(i));
        }
        int clamped = size == 0 ? 0 : Math.max(0, Math.min(index, size - 1));
        setWheelLabels(wheel, labels, clamped);
        return clamped;
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item.toString();
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
