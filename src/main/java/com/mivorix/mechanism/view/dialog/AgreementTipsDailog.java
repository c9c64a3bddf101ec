/*
 * Shows a centered consent dialog whose tip text holds two tappable links, each opening
 * CommonWebActivity with a "url" path and type 1000 in its extras. onCreate inflates the layout
 * and then initView wires everything. The type picks the splash mode (no outside-tap cancel,
 * progress row shown) or the update mode (outside tap cancels, read button and content text
 * shown). Disagree finishes the host activity, while the agree and read buttons share the caller's
 * listener.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;

public class AgreementTipsDailog extends Dialog {

    private Context mContext;
    private TextView mTextView;
    private Button mDisAgree;
    private Button mAgree;
    /**
     * Registered on both the agree and the read buttons inside initView, so it must be set before
     * the dialog is first shown; reassigning it later does not change the buttons.
     */
    public View.OnClickListener mOnClickListener;
    private LinearLayout mLinearPro;
    private Button mClickRead;
    private TextView mTxt;
    private Window mWindow;
    private int mType;
    private String mContent;
    public static final int TYPE_SPLASH_TIPS = 1001;
    /**
     * Any type other than TYPE_SPLASH_TIPS takes the update branch in initView.
     */
    public static final int TYPE_UPDATE_TIPS = 1002;


    /**
     * The context is cast to Activity for the link clicks and for disagree, so it must be an
     * Activity.
     */
    public AgreementTipsDailog(Context context,int type, String content, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mType=type;
        this.mContent=content;
        this.mOnClickListener = onClickListener;
    }

    private void initView() {
        mTextView = findViewById(R.id.txt_tips);
        mDisAgree = findViewById(R.id.btn_disagree);
        mAgree = findViewById(R.id.btn_agree);
        mLinearPro = findViewById(R.id.linear_progress);
        mClickRead=findViewById(R.id.btn_click_read);
        mTxt=findViewById(R.id.txt);
        // The splash mode stays modal: outside taps are ignored here and the key listener below
        // swallows back.
        if(mType==TYPE_SPLASH_TIPS)
        {//启动页协议弹框
            setCanceledOnTouchOutside(false);
            mLinearPro.setVisibility(View.VISIBLE);

        }else{
            setCanceledOnTouchOutside(true);
            mClickRead.setVisibility(View.VISIBLE);
            // mContent is shown only in the update mode; the splash mode never reads it.
            mTxt.setText(mContent);
        }

        SpannableString spanStr = new SpannableString("阅读完整内容\n《服务协议》和《隐私保护政策和指引》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", "/protocol");
                bundle.putInt("type", 1000);
                intent.putExtras(bundle);
                intent.setClass(mContext, CommonWebActivity.class);
                ((Activity) mContext).startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getColor(R.color.color_1A5DF2));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", "/privacy_protocol");
                bundle.putInt("type", 1000);
                intent.putExtras(bundle);
                intent.setClass(mContext, CommonWebActivity.class);
                ((Activity) mContext).startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getColor(R.color.color_1A5DF2));
                ds.setUnderlineText(true);
            }
        };
        // Must equal the text given to spanStr, because the indexes found here are applied to
        // spanStr.
        String stringUser = "阅读完整内容\n《服务协议》和《隐私保护政策和指引》";
        int sIndex = stringUser.indexOf("《");
        int eIndex = stringUser.indexOf("》");
        // End is eIndex + 1 because setSpan's end is exclusive: 《 sits at 7 and 》 at 12, so the
        // first link spans 7 to 13 and includes both brackets.
        spanStr.setSpan(clickableSpan, sIndex, eIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int sIndex2 = stringUser.lastIndexOf("《");
        int eIndex2 = stringUser.lastIndexOf("》");
        // lastIndexOf picks the second pair: 《 at 14 and 》 at 24 give the span 14 to 25.
        spanStr.setSpan(clickableSpan2, sIndex2, eIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanStr);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                ((Activity) mContext).finish();
            }
        });
        mAgree.setOnClickListener(mOnClickListener);
        mClickRead.setOnClickListener(mOnClickListener);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back, so back never closes the dialog; in the update
                // mode only an outside tap or the listener can close it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        mWindow = getWindow();
        // Width is set on the window after the content is set; a Dialog's default window would
        // otherwise keep its own narrower width.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.dialogFadeIn);
        mWindow.setGravity(Gravity.CENTER);
        // The transparent window background lets the layout's own background and corners show.
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void hideDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView, since every findViewById there depends on
        // it.
        setContentView(R.layout.dialog_agreement_tips);
        initView();
    }
}
