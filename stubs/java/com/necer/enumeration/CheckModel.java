// Stand-in for NCalendar (com.necer), which no registry serves: how a calendar checks dates.
package com.necer.enumeration;

public enum CheckModel {
    /** One date is always checked; paging checks the same day of the new month. */
    SINGLE_DEFAULT_CHECKED,
    /** No date is checked until one is clicked or chosen by paging/toToday. */
    SINGLE_DEFAULT_UNCHECKED
}
