package com.mivorix.mechanism.view.calendar.component;

/**
 * State of a day cell in a month page: in the shown month, in the month before or after (the
 * grid's leading and trailing days), or the selected day.
 */
public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
