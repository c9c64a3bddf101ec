/*
 * A confirmation dialog with a transparent window backdrop, fully built in the constructor so its
 * builder-style setters can be chained before it is shown. Both buttons notify the optional
 * OnDialogClick callback registered through addOnClick and then dismiss the dialog; dismiss clears
 * the static isShow flag, which all instances share. setStyle and setDialogVisibility switch
 * between a lone sure button and a sure/cancel pair, keeping the divider in step with the cancel
 * button.
 */
package com.mivorix.mechanism.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class ConfirmationDialog extends Dialog {

    /**
     * Style codes for setStyle; any value other than DIALOG_NO_CANCEL gives the two-button look.
     */
    public static final int DIALOG_NO_CANCEL = 2008;
    public static final int DIALOG_NORAML = 2009;
    private TextView tvTitle;
    private TextView tvSure, tvCancel;
    private OnDialogClick onDialogClick;
    private boolean cancelable = true;
    private RelativeLayout mRelativeLayout;
    private TextView mContent;
    private View viewVerticalLine;
    /**
     * Static, so a single flag covers every instance; dismiss resets it to false.
     */
    public static boolean isShow = false;

    public ConfirmationDialog(Context context) {
        super(context);

        initView();
    }



    /**
     * Must finish before any setter runs, since every setter uses the views looked up here after
     * setContentView.
     */
    private void initView() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The override below stores the field and passes it to the base Dialog.
        setCancelable(cancelable);
        setContentView(R.layout.view_dialog_confirmation);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel = findViewById(R.id.tv_cancel);
        mRelativeLayout = (RelativeLayout) findViewById(2131297657);
        mContent = (TextView) findViewById(R.id.tv_content);
        viewVerticalLine = findViewById(R.id.view_vertical_line);
        // The callback runs before dismiss, so it sees the dialog still showing; with no callback
        // registered, the tap only closes the dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
    }

    public void addOnClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }


    /**
     * Clears isShow after the base dismissal, including when a button closes the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    /**
     * Reports the value last passed to setCancelable, which defaults to true.
     */
    public boolean isCancelable() {
        return cancelable;
    }

    public ConfirmationDialog setCancel(String cancel) {
        tvCancel.setText(cancel);
        return this;
    }

    // records the flag and passes it to the base Dialog, which applies it to back-key cancelling
    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }

    /**
     * Reveals the content container together with its text; nothing in this class hides it again.
     */
    public ConfirmationDialog setContentVisibity(String content) {
        mRelativeLayout.setVisibility(View.VISIBLE);
        mContent.setText(content);
        return this;
    }

    public ConfirmationDialog setDialogTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * Example: GONE hides the cancel button and divider and gives the sure button its
     * single-button background, while VISIBLE restores both with the paired background. Unlike
     * setStyle, this also swaps the background.
     */
    public void setDialogVisibility(int visibility) {
        tvCancel.setVisibility(visibility);
        viewVerticalLine.setVisibility(visibility);
        Drawable rightBg;
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            rightBg = getContext().getDrawable(R.drawable.tv_dialog_sure_bg_right);
        } else {
            rightBg = getContext().getDrawable(R.drawable.tv_dialog_sure_bg_both);
        }
        tvSure.setBackground(rightBg);
    }

    public ConfirmationDialog setStyle(int style) {
        if (style == DIALOG_NO_CANCEL) {
            viewVerticalLine.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            viewVerticalLine.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ConfirmationDialog setSure(String sure) {
        tvSure.setText(sure);
        return this;
    }


    /**
     * Both methods fire just before the dialog dismisses itself.
     */
    public interface OnDialogClick {

        void onSure();

        void onCancel();
    }

}
