// Stand-in for NCalendar (com.necer), which no registry serves: the MIUI-10 style calendar, here a
// month calendar above the layout's own children (see NCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui10Calendar extends NCalendar {

    public Miui10Calendar(Context context) {
        super(context);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
