// Stand-in for LoopView (com.weigan.loopview), which no registry serves:
// called with the index of the item the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
