// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

/**
 * Base of the view holders that show a thumbnail.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    /**
     * Longest thumbnail edge in pixels: 0.515625 of the screen width (about half).
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
