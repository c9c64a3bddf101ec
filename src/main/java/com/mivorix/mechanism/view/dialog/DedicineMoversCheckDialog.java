/*
 * Two-button prompt with a title, content text and a toggle row showing a check image. The views
 * are bound in the constructor, so the setters work before show(). Sure and cancel first call the
 * optional OnDialogClick listener and then dismiss. Tapping the row flips isCheck and swaps the
 * image. If a preference name was supplied, the new value is also saved under that name in the
 * "onceProperty" store.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.OnDialogClick;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;

/**
 * Dialog 提示
 */
public class DedicineMoversCheckDialog extends Dialog {
    private OnDialogClick onDialogClick;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure, mContent;
    private ImageView mCheck;
    private RelativeLayout checkRelative;
    /**
     * Starts true, like the base Dialog, and initView passes it to setCancelable, so the dialog
     * can be cancelled until a caller changes it.
     */
    private boolean cancelable = true;
    /**
     * 不可取消
     */
    public final static int DIALOG_NO_CANCEL = 2008;
    /**
     * 普通
     */
    public final static int DIALOG_NORAML = 2009;
    public static boolean isShow;
    /**
     * Field initializers run before the constructor body, so this is already false when initView
     * reads it.
     */
    private boolean isCheck = false;
    private String spName;

    public DedicineMoversCheckDialog(Context context) {
        super(context);
        initView();
    }

    public DedicineMoversCheckDialog(Context context, String spName) {
        super(context);
        initView();
        // Assigning spName after initView is enough, because the row's click listener reads spName
        // only when tapped.
        this.spName = spName;
    }

    private void initView() {
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // setCancelable is overridden below to store the flag and pass it on to the base dialog.
        setCancelable(cancelable);
        setContentView(R.layout.dialog_check);
        tvTitle = findViewById(R.id.tv_title);
        mCheck = findViewById(R.id.img_check);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel = findViewById(R.id.tv_cancel);
        mContent = findViewById(R.id.tv_content);
        checkRelative=findViewById(R.id.check_linear);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the buttons only dismiss.
                if (onDialogClick != null) {
                    onDialogClick.onCancel();
                }
                dismiss();
            }
        });
        // Sets the image's selected state from isCheck, which is false here. The row toggle below
        // changes the image resource, not this selected state.
        mCheck.setSelected(isCheck);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.onSure();
                }
                dismiss();
            }
        });
        checkRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck=!isCheck;
                if(isCheck){
                    mCheck.setImageResource(R.drawable.iv_checked);
                }else {
                    mCheck.setImageResource(R.drawable.iv_un_checked);
                }
                // With no preference name, the toggle changes only the field and the image. With a
                // name such as "tip", a tap stores tip=true, and the next tap stores false.
                if(!StringUtils.isEmpty(spName)) {
                    SPUtils.getInstance("onceProperty").put(spName, isCheck);
                }
            }
        });
    }

    /**
     * Updates the field and the image only. Unlike a tap on the row, it does not write the
     * preference.
     */
    public void setCheck(boolean isCheck){
        this.isCheck=isCheck;
        if(mCheck!=null){
            if(this.isCheck){
                mCheck.setImageResource(R.drawable.iv_checked);
            }else {
                mCheck.setImageResource(R.drawable.iv_un_checked);
            }
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSure(String sure) {
        tvSure.setText(sure);
    }

    public void setCancel(String cancel) {
        tvCancel.setText(cancel);
    }

    /**
     * Returns the dialog so calls can be chained, for example setContent(text) followed by show().
     */
    public DedicineMoversCheckDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    /**
     * Sets the visibility of the whole toggle row, not of the content text.
     */
    public void setVisibilityContent(int visibilityContent){
        checkRelative.setVisibility(visibilityContent);
    }
    /**
     * Hides only the image. The row stays clickable, so a tap still flips isCheck and may save it.
     */
    public void setVisibilityCheckImage(int visibilityImage){
        mCheck.setVisibility(visibilityImage);
    }

    /**
     * Records the flag and passes it on to the base Dialog.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }
}
