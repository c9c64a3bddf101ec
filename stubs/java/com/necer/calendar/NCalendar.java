// Stand-in for NCalendar (com.necer), which no registry serves: a vertical container whose first
// child is a MonthCalendar; child views given in layout XML follow below it. Calendar calls are
// passed to that month calendar, which is also the BaseCalendar reported to the listener.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.CheckModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;

public abstract class NCalendar extends LinearLayout {

    private final MonthCalendar monthCalendar;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthCalendar = new MonthCalendar(context);
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCheckMode(CheckModel checkModel) {
        monthCalendar.setCheckMode(checkModel);
    }

    public void setDefaultCheckedFirstDate(boolean defaultCheckedFirstDate) {
        monthCalendar.setDefaultCheckedFirstDate(defaultCheckedFirstDate);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        monthCalendar.setOnCalendarChangedListener(onCalendarChangedListener);
    }

    public CalendarPainter getCalendarPainter() {
        return monthCalendar.getCalendarPainter();
    }

    public void setDateInterval(String startFormatDate, String endFormatDate) {
        monthCalendar.setDateInterval(startFormatDate, endFormatDate);
    }

    public void toLastPager() {
        monthCalendar.toLastPager();
    }

    public void toNextPager() {
        monthCalendar.toNextPager();
    }

    public void toToday() {
        monthCalendar.toToday();
    }
}
