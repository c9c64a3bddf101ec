// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves:
// called with the chosen indexes when the options picker's confirm button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * Indexes of the chosen item in each level; a level with no items reports 0.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
