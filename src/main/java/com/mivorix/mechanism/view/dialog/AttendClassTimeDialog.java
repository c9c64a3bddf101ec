/*
 * Centered notice dialog that can't be closed by back or an outside tap; only tapping the confirm
 * image dismisses it.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mivorix.mechanism.R;

public class AttendClassTimeDialog extends Dialog {

    public AttendClassTimeDialog(Context context) {
        super(context);
    }

    private void initView() {
        setContentView(R.layout.dialog_attend_class);
        // setCancelable(false) blocks back; the next line blocks outside taps.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView confirm=findViewById(R.id.img_confirm);
        getWindow().setWindowAnimations(R.style.dialogFadeIn);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
