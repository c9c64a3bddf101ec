package com.mivorix.mechanism.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.calendar.component.State;
import com.mivorix.mechanism.view.calendar.interf.IDayRenderer;
import com.mivorix.mechanism.view.calendar.model.CalendarDate;
import com.mivorix.mechanism.view.calendar.view.DayView;

import java.util.Map;

/**
 * Day cell built from the given layout, which holds the day number (R.id.date) and optionally a
 * mark dot (R.id.dot) and a selection background (R.id.item_calendarview_day_background). The
 * selected day has white text on the background, days of other months grey text, today dark
 * text, and days in the mark data show the dot.
 */
@SuppressLint("ViewConstructor")
public class CustomDayView extends DayView {

    private final CalendarDate today = new CalendarDate();
    private final TextView dateTv;
    private final View dot;
    private final View selectedBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.date);
        dot = findViewById(R.id.dot);
        selectedBackground = findViewById(R.id.item_calendarview_day_background);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        Map<String, String> marks = Utils.loadMarkData();
        dateTv.setText(String.valueOf(date.getDay()));
        int textColor;
        if (state == State.SELECT) {
            textColor = 0xFFFFFFFF;
        } else if (state == State.PAST_MONTH || state == State.NEXT_MONTH) {
            textColor = 0xFFDDDDDD;
        } else if (date.equals(today)) {
            textColor = 0xFF333333;
        } else {
            textColor = 0xFF666666;
        }
        dateTv.setTextColor(textColor);
        if (selectedBackground != null) {
            selectedBackground.setVisibility(state == State.SELECT ? VISIBLE : GONE);
        }
        if (dot != null) {
            dot.setVisibility(marks.containsKey(date.toString()) ? VISIBLE : GONE);
        }
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
