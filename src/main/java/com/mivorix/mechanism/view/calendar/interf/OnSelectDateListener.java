package com.mivorix.mechanism.view.calendar.interf;

import com.mivorix.mechanism.view.calendar.model.CalendarDate;

/**
 * Taps on day cells: the selected date, and for a day of the previous or next month the month
 * offset (-1 or 1) to move to.
 */
public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
