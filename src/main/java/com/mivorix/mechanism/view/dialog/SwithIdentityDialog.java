/*
 * Shows a full-width bottom sheet of identity choices plus an exit item and a cancel item, and
 * reports the tapped item's View to an OnSwitchClickListener. The layout and the click listeners
 * are set up in onCreate, so the views exist only once the dialog is first shown. The listener is
 * read at tap time, so it may be set at any point before a tap. Every item except cancel notifies
 * the listener, if one is set, and then dismisses the dialog; cancel only dismisses. The second
 * choice gets its text but is hidden.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class SwithIdentityDialog extends Dialog {

    /**
     * 对当前窗口执行微调
     */
    private Window mWindow;

    private TextView mSwitchOne;
    private TextView mSwitchTwo;
    private TextView mExit;
    private TextView mCancel;

    /**
     * Texts for the two choice items, supplied by the constructor and applied in initView().
     */
    private String mStringOne;
    private String mStringTwo;

    public SwithIdentityDialog(Context context, String stringOne, String stringTwo) {
        super(context);
        mStringOne = stringOne;
        mStringTwo = stringTwo;
    }

    private void initView() {
        setContentView(R.layout.dailog_swith_identity);
        mSwitchOne = findViewById(R.id.tv_dailog_swith_one);
        mSwitchTwo = findViewById(R.id.tv_dailog_swith_two);
        mExit = findViewById(R.id.tv_dailog_swith_exit);
        mCancel = findViewById(R.id.tv_dailog_swith_cancel);
        mSwitchOne.setText(mStringOne);
        mSwitchTwo.setText(mStringTwo);
        // GONE means the item takes no space and receives no taps, although its text and listener
        // are still set.
        mSwitchTwo.setVisibility(View.GONE);
        mWindow = getWindow();
        //底部全宽显示
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.mdialogStyle);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);

        mSwitchOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitchClick(mSwitchOne);
                }
                dismiss();
            }
        });

        mSwitchTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitchClick(mSwitchTwo);
                }
                dismiss();
            }
        });
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitchClick(mExit);
                }
                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The callers tell their choices apart by the ids of this layout's other items
        // (institution_identity_item, teacher_identity_item, exit_identity_item), so each of those reports itself too.
        ViewGroup content = (ViewGroup) mSwitchOne.getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            final View item = content.getChildAt(i);
            // The four named items keep their own listeners; only the remaining children get this
            // one, and each reports itself as the clicked View.
            if (item != mSwitchOne && item != mSwitchTwo && item != mExit && item != mCancel) {
                item.setOnClickListener(v -> {
                    if (mOnSwitchClickListener != null) {
                        mOnSwitchClickListener.onSwitchClick(item);
                    }
                    dismiss();
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private OnSwitchClickListener mOnSwitchClickListener;

    public void setOnSwitchClickListener(OnSwitchClickListener l) {
        mOnSwitchClickListener = l;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(View v);
    }

}
