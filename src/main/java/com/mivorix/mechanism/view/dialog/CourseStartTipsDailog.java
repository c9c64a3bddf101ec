/*
 * Shows a full-width, centred prompt with a title, an optional time line and sure/cancel views;
 * only the sure view notifies OnClikListener, and both views dismiss. initView decides in onCreate
 * which views appear. An empty time hides the time line. A non-empty time together with a non-zero
 * type turns sure into a lone 确定 button and hides cancel. Because this layout is decided once,
 * setType has to be called before the first show().
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivorix.mechanism.R;

/**
 * 描述：课程开始弹窗
 */
public class CourseStartTipsDailog extends Dialog {

    private String mTitle;
    TextView mSure;
    TextView mCancel;
    TextView mTextView2;
    private Context mContext;
    private String mTime;
    TextView mTextView;
    private int mType;


    public int getType() {
        return mType;
    }

    /**
     * Read only in onCreate; the default 0 keeps the two-button layout.
     */
    public void setType(int type) {
        mType = type;
    }

    public CourseStartTipsDailog(Context context, String time, String title) {
        super(context);
        mContext = context;
        mTime = time;
        mTitle = title;
    }

    private void initView() {

        this.setContentView(2131493025);
        mTextView = findViewById(2131296730);
        mTextView2 = findViewById(R.id.title);
        mSure = findViewById(2131297785);
        mCancel = findViewById(2131296548);
        mTextView2.setText(mTitle);
        // Example: time "" hides the time line and keeps both buttons whatever the type. Time
        // "19:30" with type 1 shows the time, hides cancel and sets sure to 确定. Time "19:30" with
        // type 0 keeps both buttons.
        if (TextUtils.isEmpty(mTime)) {
            mTextView.setVisibility(View.GONE);
        } else {
             mTextView.setText(mTime);
             if (mType!=0) {
                 mSure.setText("确定");
                 mCancel.setVisibility(View.GONE);
             }
        }
        // Outside touches are blocked, but back still cancels, because setCancelable is never
        // called here.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //添加动画效果
        window.setWindowAnimations(2131821105);
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        //设置透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no callback reports it.
                dismiss();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs before dismiss; without a listener the sure view only closes
                // the prompt.
                if (mOnClikListener != null) {
                    mOnClikListener.onClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private OnClikListener mOnClikListener;

    public void setOnClikListener(OnClikListener onClikListener) {
        mOnClikListener = onClikListener;
    }

    public interface OnClikListener {
        void onClick();
    }


}
