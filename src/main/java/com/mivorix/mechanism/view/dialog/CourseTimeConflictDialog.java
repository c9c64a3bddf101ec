/*
 * Lists conflicting course times in two sections, one for each string list passed to the
 * constructor. Each string becomes one small grey TextView. The views are built in onCreate
 * through initView, so the lists are read when the dialog is first created, not when it is
 * constructed. A section's wrapper becomes visible only when its list has entries. The close image
 * dismisses the dialog, and the window is full width, wraps its height and is centered on a
 * transparent background.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;

import java.util.List;

public class CourseTimeConflictDialog extends Dialog {
    private Context mContext;
    private List<String> tims;
    private List<String> time2;
    private TextView reason;
    private String reasonDesc;
    private Window mWindow;
    private LinearLayout mLinearLayout ,mLinearLayout2,mStudengLinear,mTeacherLinear;
    private ImageView imgClose;
    public CourseTimeConflictDialog(Context context,List<String> time,List<String> time1) {
        super(context);
        this.mContext = context;
        // Both lists are kept by reference and must be non-null by onCreate, because size() is
        // called on each of them there.
        this.tims=time;
        this.time2 = time1;
    }

    private void initView() {
        setContentView(R.layout.course_time_conflict_layout);
        reason = findViewById(R.id.reason);
        imgClose=findViewById(R.id.img_close);
        mLinearLayout = findViewById(R.id.conflic_linear);
        mLinearLayout2=findViewById(R.id.conflic_linear_2);
        mStudengLinear=findViewById(R.id.conflic_time_student);
        mTeacherLinear=findViewById(R.id.conflic_time_teacher);
        mWindow = getWindow();
        // setLayout runs after setContentView so the dialog spans the screen width instead of
        // keeping the theme's default width.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.FullScreenDialog);
        mWindow.setGravity(Gravity.CENTER);
        // An empty first list adds no rows and leaves conflic_time_student hidden. For example,
        // two strings add two rows to conflic_linear and reveal that section.
        if(tims.size()!=0){
            for (int i=0;i<tims.size();i++){
                TextView textView=new TextView(mContext);
                // The single-argument setTextSize uses sp units, and setPadding below uses raw
                // pixels, so 5 is 5px regardless of density.
                textView.setTextSize(12);
                textView.setTextColor(0xFF333333);
                textView.setPadding(0,5,0,5);
                textView.setText(tims.get(i));
                mLinearLayout.addView(textView);
            }
            mStudengLinear.setVisibility(View.VISIBLE);
        }
        // Same steps as the first list: each entry of time2 fills conflic_linear_2 and reveals
        // conflic_time_teacher.
        if(time2.size()!=0){
            for (int i=0;i<time2.size();i++){
                TextView textView=new TextView(mContext);
                textView.setTextSize(12);
                textView.setTextColor(0xFF333333);
                textView.setPadding(0,5,0,5);
                textView.setText(time2.get(i));
                mLinearLayout2.addView(textView);
            }
            mTeacherLinear.setVisibility(View.VISIBLE);
        }

        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        imgClose.setOnClickListener(new View.OnClickListener() {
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
