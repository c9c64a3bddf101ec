/*
 * Bottom-anchored, full-width dialog for typing a gift quantity, with input limited by a length
 * filter of 5. Confirming through the affirm view or the keyboard's Done action copies non-empty
 * text into the target TextView and closes the dialog with setDismiss. If the text is empty or no
 * target was given, a toast appears instead. show(View, TextView) opens the dialog, records the
 * target, resets the host activity's window alpha to 1, and requests the keyboard after 100 ms.
 */
package com.mivorix.mechanism.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseEditViewDialog;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.MaxTextLengthFilter;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;

public class InputGiftQuantityDialog extends BaseEditViewDialog implements View.OnClickListener {
    private TextView dialogAffirm;
    private EditText inputGiftQuantity;
    private TextView dialogGiftNub;
    private View showView;
    private Activity mActivity;
    public InputGiftQuantityDialog(@NonNull Activity activity) {
        super(activity,R.style.BottomInDialog2);
        mActivity = activity;
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        this.setContentView(R.layout.dialog_gift_input_layout);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        // Clearing the decor view's padding lets the content reach the screen edges once the width
        // below is set.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Uses the display's full pixel width, for example 1080 on a 1080px-wide screen,
        // regardless of the dialog theme's width.
        lp.width = (int) (d.getWidth());

        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);

        inputGiftQuantity = findViewById(R.id.inputGiftQuantity);
        inputGiftQuantity.setFilters(new InputFilter[]{new MaxTextLengthFilter(5,null)});
        dialogAffirm = findViewById(R.id.dialog_affirm);
        dialogAffirm.setOnClickListener(this);

        inputGiftQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is handled; other editor actions fall through.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    String text = textView.getText().toString();
                    if (!StringUtils.isEmpty(text) && dialogGiftNub!=null) {
                        LogUtil.d("输入键盘完成",text);
                        dialogGiftNub.setText(text);
                        setDismiss();
                    }else {
                        ToastUtils.showShort(getContext(),"请输入礼物赠送数量");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for Done still runs.
                return false;
            }
        });
        inputGiftQuantity.setEnabled(true);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dialog_affirm) {
            String text = inputGiftQuantity.getText().toString();
            // The target is assigned only in show(View, TextView), so confirmations made before
            // that call reach the toast branch.
            if (!StringUtils.isEmpty(text) && dialogGiftNub!=null) {
                LogUtil.d("输入键盘完成",text);
                dialogGiftNub.setText(text);
                setDismiss();
            }else {
                ToastUtils.showShort(getContext(),"请输入礼物赠送数量");
            }
        }

    }

    public void show(View showView,TextView amountView) {
        // The base show() runs first, and the target is stored afterwards. Handlers read
        // dialogGiftNub at confirm time, so it is set by the time the user confirms.
        super.show();
        this.showView = showView;
        dialogGiftNub = amountView;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Only the host activity's own window changes to full opacity; the dialog window is not
        // affected.
        lp.alpha = 1f;

        mActivity.getWindow().setAttributes(lp);
        // The no-argument Handler binds to the calling thread's looper, so show must be called on
        // the UI thread. The 100 ms delay requests the keyboard after the dialog's window has been
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出键盘
                showInputMethod(inputGiftQuantity);

            }
        }, 100);

    }
}
