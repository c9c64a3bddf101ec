// Stand-in for NCalendar (com.necer), which no registry serves: calendar change callback.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    /**
     * @param year      year of the month shown
     * @param month     month shown, 1-12
     * @param localDate the checked date, or null when none is checked
     */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
