/*
 * Shows a centred notice whose text is the cause passed to the constructor, with a single button
 * that only dismisses it. The text is applied in onCreate, so the cause must be supplied at
 * construction time.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class CleanCourseDialog extends Dialog {
    TextView cleanCourseCause;
    Button cleanCourseBound;
    private String cause;

    /**
     * str is kept until onCreate puts it into cleanCourseCause; a null str shows as empty text.
     */
    public CleanCourseDialog(Context context,String str) {
        super(context);
        cause = str;
    }

    private void initView() {
        //设置居中显示
        getWindow().setGravity(Gravity.CENTER);
        //添加动画
        getWindow().setWindowAnimations(2131821105);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(2131493021);
        cleanCourseCause = (TextView) findViewById(2131296671);
        cleanCourseBound = (Button) findViewById(2131296670);
        cleanCourseCause.setText(cause);
        // No callback is offered. The dialog is never made non-cancellable, so the back key also
        // closes it.
        cleanCourseBound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
