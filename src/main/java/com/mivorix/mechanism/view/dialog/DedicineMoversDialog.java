/*
 * Prompt with a title, content text and sure/cancel buttons. Both buttons report to the nested
 * OnDialogClick listener and then dismiss. Views are bound in the constructor. The int constructor
 * sets type before initView, and any non-zero type hides the content text. setStyle with
 * DIALOG_NO_CANCEL hides the cancel button and the vertical divider, leaving one button. Any other
 * value shows both again.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivorix.mechanism.R;

/**
 * Dialog 提示
 */
public class DedicineMoversDialog extends Dialog {
    private OnDialogClick onDialogClick;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure, mContent;
    private View viewVerticalLine;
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
    private boolean isCheck = false;
    /**
     * 0 keeps the content visible. For example, new DedicineMoversDialog(context, 1) builds the
     * dialog with its content hidden.
     */
    private int type = 0;
    private String spName;

    public DedicineMoversDialog(Context context) {
        super(context);
        initView();
    }

    public DedicineMoversDialog(Context context, String spName) {
        super(context);
        initView();
        this.spName = spName;
    }

    public DedicineMoversDialog(Context context, int type) {
        super(context);
        // Must come before initView, which reads type when it decides the content's visibility.
        this.type = type;
        initView();
    }

    private void initView() {
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Called before setContentView; the override stores the flag and forwards it to the base
        // Dialog.
        setCancelable(cancelable);
        setContentView(R.layout.item_dialog_layout);
        tvTitle = findViewById(R.id.tv_title);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel = findViewById(R.id.tv_cancel);
        mContent = findViewById(R.id.tv_content);
        if (type != 0) {
            mContent.setVisibility(View.GONE);
        }
        viewVerticalLine = findViewById(R.id.viewVerticalLine);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener sees the dialog still showing.
                if (onDialogClick != null) {
                    onDialogClick.onCancel();
                }
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.onSure();
                }
                dismiss();
            }
        });
    }

    public void setContentColor(int contentColor) {
        mContent.setTextColor(contentColor);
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

    public DedicineMoversDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    /**
     * Same effect as setContentVisibility: both set the content text's visibility.
     */
    public void setVisibilityContent(int visibilityContent) {
        mContent.setVisibility(visibilityContent);
    }

    /**
     * The parameter is compared only against DIALOG_NO_CANCEL. DIALOG_NORAML, or any other number,
     * takes the else branch and shows cancel and the divider.
     */
    public DedicineMoversDialog setStyle(int visibilityContent) {
        if (visibilityContent == DIALOG_NO_CANCEL) {
            viewVerticalLine.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            viewVerticalLine.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void setContentVisibility(int visibilityContent) {
        mContent.setVisibility(visibilityContent);
    }

    /**
     * Records the flag and passes it to the base Dialog, which applies it to back-key
     * cancelling.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    /**
     * Callbacks for the two buttons. Each one runs just before the dialog dismisses itself.
     */
    public interface OnDialogClick {
        void onCancel();

        void onSure();
    }
}
