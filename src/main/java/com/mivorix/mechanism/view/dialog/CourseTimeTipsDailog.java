/*
 * Shows a fixed confirmation tip in a full-width, centered dialog with a transparent background,
 * and closes it when the OK view is tapped. All setup runs in onCreate, so the views exist only
 * once the dialog has been created, usually by its first show().
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class CourseTimeTipsDailog extends Dialog{
    private TextView mOk;
    private Window mWindow;
    public CourseTimeTipsDailog(Context context) {
        super(context);
    }
    private void initView() {
        setContentView(R.layout.dialog_time_confirm_tips_layout);
        mOk=findViewById(R.id.dialog_time_effirm_tips_ok);
        mWindow = getWindow();
        // Window size, animation and gravity are applied after setContentView, so they override
        // the theme defaults for this dialog.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.FullScreenDialog);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal is the only action; nothing is reported back to the caller.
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
