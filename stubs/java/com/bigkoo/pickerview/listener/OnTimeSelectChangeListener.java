// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves:
// called with the current date whenever a time picker wheel moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
