/*
 * Shows a centred notice that cannot be cancelled: the first constructor string appears after a "+
 * " prefix, and the second appears as tip text. Both the image view and the sure view call
 * OnSureClickListener and then dismiss, so either one acts as the acknowledgement. The back key is
 * swallowed in onKeyDown.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;

public class CommentsStarDialog extends Dialog {

    private TextView mTextView;
    private String tipContent;
    private String mString;

    /**
     * Both strings are only read in onCreate, so they must be supplied here.
     */
    public CommentsStarDialog(Context context, String str, String str2) {
        super(context);
        mString = str;
        tipContent = str2;
    }

    private void initView() {

        this.setContentView(2131493022);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        ImageView iv = findViewById(2131296687);
        TextView sure = findViewById(2131297846);
        TextView mTextView = findViewById(2131297781);
        TextView mTipTextView = findViewById(R.id.content);
        // With str = "5" the line reads "+ 5"; a null str shows "+ null" because of string
        // concatenation.
        mTextView.setText("+ " + mString);
        mTipTextView.setText(tipContent);
        //添加动画效果
        getWindow().setWindowAnimations(2131821105);
        //设置居中显示
        getWindow().setGravity(Gravity.CENTER);
        //设置透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //设置点击
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image is handled exactly like the sure view: listener first, then
                // dismiss.
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onSureClick();
                }
                dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onSureClick();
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

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is kept away from Dialog's key handling, so it never reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private OnSureClickListener mOnSureClickListener;

    public interface OnSureClickListener {
        void onSureClick();
    }


    /**
     * Without a listener, both views only dismiss.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        mOnSureClickListener = onSureClickListener;
    }
}
