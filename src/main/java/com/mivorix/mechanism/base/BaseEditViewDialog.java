/*
 * A Dialog base class that hides the soft keyboard before closing, on the back key or on a touch
 * outside the window, and waits 200 ms between hiding and dismissing. The hide and show helpers
 * share isKeyboardShowed. Hiding clears it, and the next show moves the cursor to the end of the
 * text before setting it again.
 */
package com.mivorix.mechanism.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.utils.KeyboardUtils;
import com.mivorix.mechanism.utils.LogUtil;

/**
 * edittext 边界外试键盘没有关闭
 *
 */

public class BaseEditViewDialog extends Dialog {
    /**
     * Starts true, so the first showInputMethod call leaves the cursor where it is. Only a call
     * after hideInputMethod moves it to the end.
     */
    protected boolean isKeyboardShowed = true;
    protected Handler uiHandler;

    public BaseEditViewDialog(Context context) {
        super(context);
    }

    public BaseEditViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 关闭软键盘
     */
    protected void hideInputMethod() {
        isKeyboardShowed = false;
        View v = getCurrentFocus();
        // Only a focused TextView, EditText included, supplies the window token. With no focus or
        // another focused view, the keyboard is left alone, but the flag is still cleared.
        if (v instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        LogUtil.e("打印软键盘", "关闭");
    }

    /**
     * Touch coordinates are relative to the window, so negative values or values past the decor
     * view's size mean outside. The slop widens the box, so with a slop of 16 and a width of 800,
     * x = -10 counts as inside and x = 820 as outside.
     */
    protected boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Back starts the delayed close and returns false, so super.onKeyDown never sees the back key.
     */
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setDismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            setDismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hides the keyboard first and dismisses 200 ms later, on a Handler bound to the calling
     * thread's looper. Each call posts its own dismiss.
     */
    public void setDismiss() {
        hideInputMethod();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseEditViewDialog.this.dismiss();
            }
        }, 200);
    }

    public void setKeyboardShowed(boolean keyboardShowed) {
        this.isKeyboardShowed = keyboardShowed;
    }

    /**
     * 显示软键盘
     */
    protected void showInputMethod(EditText editText) {
        editText.requestFocus();
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        KeyboardUtils.showSoftInput(editText);
        LogUtil.e("打印软键盘", "打开");
    }
}
