// Stand-in for NCalendar (com.necer), which no registry serves: what caused a calendar change.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE,
    CLICK,
    PAGE,
    API
}
