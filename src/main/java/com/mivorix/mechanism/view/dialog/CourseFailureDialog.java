/*
 * Shows a full-screen notice with one button that cannot be cancelled. If the dialog was built
 * with a TeacherVideoClassActivity, the button first reports the course state "end" to that
 * activity and then dismisses. onCreate runs initView, which sets up the window, registers a
 * dismiss listener that recycles blurBg, and finally calls setData. setData blurs the hosting
 * activity into the window background 100 ms later. Both constructors set mContext, so the blur
 * runs either way.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.utils.BlurBitmap;

public class CourseFailureDialog extends Dialog implements View.OnClickListener {


    private TeacherVideoClassActivity mActivity;

    /**
     * Teacher constructor: setting mActivity enables the "end" report on click.
     */
    public CourseFailureDialog(TeacherVideoClassActivity context) {
        super(context);
        mActivity = context;
        this.mContext = context;
    }

    /**
     * Generic constructor: mActivity stays null, so the button only closes the dialog.
     */
    public CourseFailureDialog(Activity context) {
        super(context);
        mContext = context;
    }

    private void initView() {
        this.setContentView(2131493024);
        TextView btContentRecord = (TextView) findViewById(2131296568);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // `window` must be assigned before setData runs at the end of this method, because setData
        // skips the blur when it is null.
        window = getWindow();
        window.setWindowAnimations(2131821105);
        // MATCH_PARENT lets the blurred background cover the whole screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        btContentRecord.setOnClickListener(this::onClick);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The isRecycled check stops a repeated dismiss from recycling the same bitmap
                // twice.
                if (blurBg != null&&!blurBg.isRecycled()) {
                    blurBg.recycle();
                }
            }
        });
        setData();

    }

    private Bitmap blurBg = null;
    private Window window;
    private Activity mContext;

    private void setData() {
        if (window != null) {
            final long mStartTime = System.currentTimeMillis();
            // The 100 ms delay lets the dialog appear before the activity is captured and blurred.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    blurBg = BlurBitmap.getBlurBackgroundDrawer(mContext);
                    window.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blurBg));
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131296568) {
            // mActivity is null when the generic constructor was used, and then the click only
            // dismisses.
            if (mActivity != null) {
                mActivity.reportCourseState("end");
            }
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
