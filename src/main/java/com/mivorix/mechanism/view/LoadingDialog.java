/*
 * A modal loading dialog that shows the loading layout and an optional message. Every convenience
 * constructor passes R.style.dialog to the full one. The layout is built in onCreate, which Dialog
 * runs the first time it is shown, so the message and the cancelable flag must be set at
 * construction. When not cancelable, both outside touches and the Back key are ignored.
 */
package com.mivorix.mechanism.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;

/**
 * describe： 自定义开发加载Dialog
 */
public class LoadingDialog extends Dialog {

    private static final String TAG = LoadingDialog.class.getCanonicalName();
    private String mMessage;
    private int mImageId;
    private Animation operatingAnim;
    private boolean mCancelable;


    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.dialog, "", 0, false);
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable) {
        this(context, R.style.dialog, "", 0, cancelable);
    }

    public LoadingDialog(@NonNull Context context, String message) {
        this(context, R.style.dialog, message, 0, false);
    }

    public LoadingDialog(@NonNull Context context, String message, int imageId) {
        this(context, R.style.dialog, message, imageId, false);
    }

    /**
     * The stored flag drives both setCancelable and onKeyDown, so the two always agree.
     */
    public LoadingDialog(@NonNull Context context, int themeResId, String message, int imageId, boolean cancelable) {
        super(context, themeResId);
        this.mMessage = message;
        this.mImageId = imageId;
        this.mCancelable = cancelable;

    }

    /**
     * Called only from onCreate, so the content view is built once per dialog.
     */
    private void initView() {
        setContentView(R.layout.ui_loading_dialog);
        setCancelable(mCancelable);
        // An outside touch dismisses the dialog only when it is cancelable.
        setCanceledOnTouchOutside(mCancelable);

        TextView msg = findViewById(R.id.loading_dialog_msg);

        // A null or empty message hides the text view entirely, leaving only the layout's other
        // views.
        if (!TextUtils.isEmpty(mMessage)) {
            msg.setText(mMessage);
        } else {
            msg.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        // Any running animation is cancelled before the window is removed.
        if (operatingAnim != null) {
            operatingAnim.cancel();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is passed to Dialog only when cancelable; otherwise it is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mCancelable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
