/*
 * Runs on the UI thread for a finished gift request: it shows a gift effect dialog for the
 * callback's gift, and if the activity's present popup is open, it updates that popup's list for
 * the receiver and gift.
 */
package com.mivorix.mechanism.activity.teacher;

import com.mivorix.mechanism.view.dialog.GiftEffectDialog;
import com.mivorix.mechanism.view.dialog.PresentAnimationPopupWind;

class ShowGiftRunnable implements Runnable {
    final GiftCallback callback;

    ShowGiftRunnable(GiftCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        (new GiftEffectDialog(this.callback.activity, Integer.valueOf(this.callback.giftId), this.callback.giftImage))
                .show();
        // The popup is updated only when it exists and is showing; otherwise only the dialog
        // appears.
        if (this.callback.activity.presentPopup != null
                && this.callback.activity.presentPopup.isShowing()) {
            PresentAnimationPopupWind popup = this.callback.activity.presentPopup;
            popup.setDialogRecyclerView(this.callback.receiver,
                    this.callback.giftId);
        }

    }
}
