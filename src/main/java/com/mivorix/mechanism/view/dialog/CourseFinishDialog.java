/*
 * Shows a course-finished sheet with the course time, a close view, and a record button. The
 * record button opens ClassNotesDetailedEvaluateActivity, passing the course id, student name,
 * image, course type and time as extras. onCreate runs initView, which fills in the time, routes
 * both views to onClick, registers a dismiss listener and calls setData. Every path out ends in
 * dismiss, so the listener's activity finish and bitmap recycle run whichever view is tapped.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivorix.mechanism.activity.teacher.ClassNotesDetailedEvaluateActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.utils.BlurBitmap;

/**
 * 描述：课程完成
 */
public class CourseFinishDialog extends Dialog implements View.OnClickListener {
    private String mCourseTime;
    private String mCourseID;
    private TeacherVideoClassActivity mContext;
    private String mStudentName;
    private String mStudentImg;
    private String mCourseType;

    /**
     * mContext stays null with this and the next constructor, so the dismiss listener and the blur
     * skip it and the record button starts from the dialog's own context.
     */
    public CourseFinishDialog(Context context, String str) {
        super(context);
        mCourseTime = str;
    }

    public CourseFinishDialog(Context context, String str, String id) {
        super(context);
        mCourseTime = str;
        mCourseID = id;
    }

    /**
     * Teacher constructor without student data: the evaluate page receives null name, image and
     * course extras.
     */
    public CourseFinishDialog(TeacherVideoClassActivity context, String str, String id) {
        super(context);
        mContext = context;
        mCourseTime = str;
        mCourseID = id;
    }

    /**
     * Full constructor: every extra sent by the record button is filled; CourseID goes out as
     * "courseId" and classType as "course".
     */
    public CourseFinishDialog(TeacherVideoClassActivity context, String str, String CourseID, String studentName, String studentImg, String classType) {
        super(context);
        mContext = context;
        mCourseTime = str;
        mCourseID = CourseID;
        mStudentName = studentName;
        mStudentImg = studentImg;
        mCourseType = classType;
    }


    private void initView() {
        window = getWindow();
        this.setContentView(2131493027);
        TextView mTvClose = findViewById(2131296569);
        TextView tvCourseTime = (TextView) findViewById(2131296730);
        TextView btCheckContentRecord = findViewById(2131296568);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(2131821105);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btCheckContentRecord.setOnClickListener(this::onClick);
        mTvClose.setOnClickListener(this::onClick);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This also runs right after the record button has started the evaluate page, so
                // the teacher activity's finishActivity is called behind the new screen.
                if (mContext != null) mContext.finishActivity();
                if (blurBg != null&&!blurBg.isRecycled()) {
                    blurBg.recycle();
                }

            }
        });
        tvCourseTime.setText(mCourseTime);
        initEventData();
        setData();
    }

    public void initEventData() {

    }

    private void setData() {
        // Both checks gate the deferred blur; the 100 ms delay lets the sheet show before the
        // activity is captured.
        if (window != null && mContext != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    blurBg = BlurBitmap.getBlurBackgroundDrawer(mContext);
                    window.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blurBg));
                }
            }, 100);
        }
    }

    private Window window;
    private Bitmap blurBg = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296569:
                dismiss();

                break;
            case 2131296568:
                //跳转课堂笔记评价页
                Intent intent = new Intent();
                // The launch uses the dialog's own context, so it does not depend on mContext.
                intent.setClass(getContext(), ClassNotesDetailedEvaluateActivity.class);
                Bundle bundle = new Bundle();
                // These key strings have to match what the evaluate activity reads; any value not
                // given to the constructor is sent as null.
                bundle.putString("courseId", mCourseID);
                bundle.putString("name", mStudentName);
                bundle.putString("image", mStudentImg);
                bundle.putString("course", mCourseType);
                bundle.putString("time", mCourseTime);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                // Dismissing after startActivity triggers the dismiss listener registered in
                // initView.
                dismiss();


                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


    }


}
