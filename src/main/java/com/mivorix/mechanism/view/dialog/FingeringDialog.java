/*
 * Shows a top-aligned tip dialog that closes only when its root view is tapped. As soon as the
 * dialog is created, it stores teacherFinger = true in the "onceProperty" store, so the flag is
 * set even if the user has not yet closed the tip.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.utils.SPUtils;

/**
 * Dialog 指法提示
 */
public class FingeringDialog extends Dialog {

    public FingeringDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingering_dialog);
        View rootView = findViewById(R.id.rlRoot);
        this.getWindow().setGravity(Gravity.TOP);
        this.getWindow().setWindowAnimations(R.style.FullScreenDialog);
        // The back key and outside touches are both disabled, so the tap handler on the root view
        // is the only way to close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        SPUtils.getInstance("onceProperty").put("teacherFinger", true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
