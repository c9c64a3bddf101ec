/*
 * Handles the server response to a gift request: it keeps the gift id, image and receiver it was
 * built with, lets the base JSON callback process the response first, and then hands itself to a
 * ShowGiftRunnable on the activity's UI thread.
 */
package com.mivorix.mechanism.activity.teacher;

import android.app.Activity;

import com.mivorix.mechanism.utils.JsonCallback;

class GiftCallback extends JsonCallback<String> {
    final TeacherVideoClassActivity activity;
    final String giftId;
    final String giftImage;
    final String receiver;

    /**
     * The video-class activity is kept for the UI thread and the gift popup, while hostActivity
     * and showLoading go only to the base callback.
     */
    GiftCallback(TeacherVideoClassActivity activity, Activity hostActivity, boolean showLoading,
                 String giftId, String giftImage, String receiver) {
        super(hostActivity, showLoading);
        this.activity = activity;
        this.giftId = giftId;
        this.giftImage = giftImage;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // The gift dialog and popup are views, so this work is posted to the UI thread instead of
        // running in the callback.
        this.activity.runOnUiThread(new ShowGiftRunnable(this));
    }
}
