/*
 * Builds its own view tree in code and shows it as a centred, rounded card: a title, a message, an
 * optional red reason line, and cancel and confirm buttons. setData is called after construction;
 * it fills the texts for the given state and user type. It then shows the dialog, except for state
 * 3 or when the owning activity is finishing or destroyed. A confirm click goes to the listener
 * set by setOnAuthLinstener, and the dialog dismisses itself only when no listener is set.
 */
package com.mivorix.mechanism.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Certification status popup for teachers (userType 1) and institutions (any other type).
 * setData shows it for every state except 3 (approved), whose callers go straight on:
 * -1 not certified ("去认证"), 1 under review ("我知道了"), 2 rejected with the remarks as the
 * reason ("重新认证"). The main button calls the OnAuthLinstener (which decides by state and
 * dismisses); "取消" only dismisses.
 */
public class AuthenticationPopup extends Dialog {

    /**
     * Kept so setData can check, before showing, whether the owning Activity is going away.
     */
    private final Context mContext;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mRemarks;
    private TextView mConfirm;
    private OnAuthLinstener onAuthLinstener;

    public AuthenticationPopup(Context context) {
        super(context);
        this.mContext = context;
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views exist from construction on, so setData can fill them before the dialog is
        // first shown.
        setContentView(buildContent(context));
        setCanceledOnTouchOutside(true);
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // The 280dp minimum width keeps the card from shrinking to the width of its text.
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        // Rounded white card. The window's own background is made transparent in onCreate, so only
        // this shape shows.
        root.setBackground(bg);

        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setTextColor(0xFF333333);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.getPaint().setFakeBoldText(true);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessage = new TextView(context);
        mMessage.setTextSize(14);
        mMessage.setTextColor(0xFF666666);
        mMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLp.topMargin = (int) (12 * density);
        root.addView(mMessage, messageLp);

        mRemarks = new TextView(context);
        mRemarks.setTextSize(13);
        mRemarks.setTextColor(0xFFF65F46);
        mRemarks.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams remarksLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remarksLp.topMargin = (int) (8 * density);
        root.addView(mRemarks, remarksLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = (int) (20 * density);
        root.addView(buttons, buttonsLp);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(0xFF999999);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mConfirm = new TextView(context);
        mConfirm.setTextSize(15);
        mConfirm.setTextColor(Color.WHITE);
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(0xFFF65F46);
        confirmBg.setCornerRadius(20 * density);
        mConfirm.setBackground(confirmBg);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, closing is left to it: the dialog stays open after the
                // click until the listener dismisses it.
                if (onAuthLinstener != null) {
                    onAuthLinstener.onAuth();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(mConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background lets the rounded corners of the content show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * @param authState -1 none, 1 under review, 2 rejected, 3 approved
     * @param userType  1 teacher, otherwise institution
     * @param remarks   the reviewer's reason, shown for a rejection
     */
    public void setData(int authState, int userType, String remarks) {
        // Any userType other than 1, including 0 or negative values, is worded as an institution.
        String who = userType == 1 ? "老师" : "机构";
        mTitle.setText(who + "认证");
        // Hidden on every call, so a reason from an earlier rejection does not linger when the
        // popup is reused for another state.
        mRemarks.setVisibility(View.GONE);
        switch (authState) {
            case -1:
                mMessage.setText("您还没有进行" + who + "认证，请先完成认证");
                mConfirm.setText("去认证");
                break;
            case 1:
                mMessage.setText("您的" + who + "认证资料正在审核中，请耐心等待");
                mConfirm.setText("我知道了");
                break;
            case 2:
                mMessage.setText("您的" + who + "认证未通过，请修改资料后重新提交");
                // A null or empty reason leaves the reason line hidden.
                if (!TextUtils.isEmpty(remarks)) {
                    mRemarks.setText("原因：" + remarks);
                    mRemarks.setVisibility(View.VISIBLE);
                }
                mConfirm.setText("重新认证");
                break;
            // If the dialog is already showing from an earlier call, this case updates its texts
            // but leaves it open, because the return skips both show and dismiss.
            case 3:
                mMessage.setText("您的" + who + "认证已通过");
                mConfirm.setText("进入");
                // Approved: the callers open the main screen themselves.
                return;
            // Any other state, such as 0 or values above 3, is shown as a status that cannot be
            // read yet.
            default:
                mMessage.setText("暂时无法获取" + who + "认证状态，请稍后再试");
                mConfirm.setText("我知道了");
                break;
        }
        // A dialog cannot attach its window to an Activity that is finishing or destroyed, so it
        // is not shown then.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            return;
        }
        // Repeated calls while the dialog is open only refresh its texts.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Passing null restores the default, where confirm just dismisses.
     */
    public void setOnAuthLinstener(OnAuthLinstener onAuthLinstener) {
        this.onAuthLinstener = onAuthLinstener;
    }

    public interface OnAuthLinstener {
        void onAuth();
    }
}
