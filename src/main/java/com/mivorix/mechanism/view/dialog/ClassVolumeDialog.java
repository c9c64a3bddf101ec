/*
 * Builds a centred confirmation dialog sized to its content. Callers fill its image, title,
 * content and button texts through chainable setters, and taps are reported through OnDialogClick.
 * All views are bound in the constructor rather than in onCreate, so the setters already work
 * before show(). The cancel view and the mOk view each notify the listener and then dismiss.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ClassVolumeDialog extends Dialog {
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvContent;
    private TextView tvTitle;
    private ImageView imageView;
    private TextView mOk;



    public ClassVolumeDialog(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        Window window = this.getWindow();
        // Size, animation, gravity and the transparent background are set on the window before the
        // content is inflated; the transparency lets the layout's own background shape show
        // through.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //添加动画效果
        window.setWindowAnimations(2131821105);
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        //设置透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //加载布局文件
        this.setContentView(2131493020);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        imageView = findViewById(2131296821);
        tvContent = (TextView) findViewById(2131298061);
        tvTitle = (TextView) findViewById(2131298091);
        // tvSure only receives text from setSure; the confirm click is wired to mOk, not to
        // tvSure.
        tvSure = (TextView) this.findViewById(2131298053);
        tvCancel = (TextView) this.findViewById(2131298050);

        mOk = findViewById(2131297846);

        //设置取消侦听器
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener still sees the dialog showing.
                if (onDialogClick != null) {
                    onDialogClick.onCancel();
                }
                dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.onSure();
                }
                dismiss();
            }
        });


    }

    //设置确定取消侦听器
    private OnDialogClick onDialogClick;

    /**
     * Replaces any earlier listener; passing null leaves both buttons only dismissing.
     */
    public void addOnClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnDialogClick {
        void onCancel();

        void onSure();
    }

    /**
     * Returns this so calls can be chained, for example
     * setDialogTitle(...).setDialogContent(...).setSure(...).
     */
    public ClassVolumeDialog setCancel(String txt) {
        tvCancel.setText(txt);
        return this;
    }

    public ClassVolumeDialog setSure(String txt) {

        tvSure.setText(txt);
        return this;
    }

    public ClassVolumeDialog setDialogContent(CharSequence str) {
        tvContent.setText(str);
        return this;
    }

    public ClassVolumeDialog setDialogTitle(CharSequence str) {
        tvTitle.setText(str);
        return this;
    }

    /**
     * resId must name a drawable; this method returns nothing, so it cannot sit in the middle of a
     * chain.
     */
    public void setImageView(int resId) {
        imageView.setImageResource(resId);
    }


}
