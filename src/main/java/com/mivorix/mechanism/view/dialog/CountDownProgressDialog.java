/*
 * Wraps a CountDownProgress view in a centred dialog that cannot be cancelled. The countdown
 * starts as soon as onCreate runs, each tick writes the remaining time into the view's text, and
 * the dialog closes itself when the count ends. Expiry is reported through
 * CountDownListener.onCancel after dismissing, and every dismiss also calls cancel on the view.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.mivorix.mechanism.view.CountDownProgress;

/**
 * 描述：倒计时弹窗
 */
public class CountDownProgressDialog extends Dialog {

    private CountDownProgress countDownProgress;
    private CountDownListener countDownListener;

    public CountDownProgressDialog(Context context) {
        super(context);
    }

    /**
     * countDownProgress is bound only in onCreate, so dismiss expects the dialog to have been
     * created. The view is cancelled after super.dismiss, whether the close comes from the finish
     * callback or from a caller.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        countDownProgress.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131493023);
        countDownProgress = findViewById(2131296812);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(2131821105);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        countDownProgress.setListener(new CountDownProgress.OnProgressListener() {
            @Override
            public void onProgress(long leftTime) {
                // leftTime + "" turns the long into text; for example, 3 becomes "3".
                countDownProgress.setText(leftTime + "");

            }

            @Override
            public void onFinish() {
                // The dialog dismisses itself, which cancels the view, before the listener hears
                // about expiry.
                dismiss();
                if (countDownListener != null) {
                    countDownListener.onCancel();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        countDownProgress.startCountDownTime();
    }

    /**
     * Only the view's onFinish reaches this listener; the view's own onCancel is ignored.
     */
    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 描述：取消监听
     */
    public interface CountDownListener {
        void onCancel();
    }
}
