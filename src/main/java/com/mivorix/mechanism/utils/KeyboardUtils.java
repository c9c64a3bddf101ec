/*
 * Static helpers that hide, show or toggle the soft keyboard through InputMethodManager, plus a
 * hit test for deciding whether a touch landed outside an EditText. The class cannot be
 * instantiated.
 */
package com.mivorix.mechanism.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivorix.mechanism.base.MyApplication;

/**
 * <pre>
 *     desc   : 键盘相关工具类
 * </pre>
 */
public class KeyboardUtils {

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void HideKeyboard(View v) {

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides only while the input method is active, using the token of the application window.
        if (imm.isActive()) {

            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }

    }

    /**
     * 隐藏键盘
     *
     * @param activity activity
     */
    public static void hideSoftInput(final Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so there is still a view to take a
        // token from.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 点击edittext意其他区域，隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        // Returns true only for an EditText touched outside its bounds; any other view, or null,
        // gives false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons count the edges as outside; e.g. an EditText at (100,200) sized
            // 300x50 keeps a touch at (250,220) but not one at (250,250).
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {

                // 点击的是输入框区域，保留点击EditText的事件
                return false;

            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput(final EditText editText) {
        // Focus is set up and requested before the show call, because the input method attaches to
        // the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 切换键盘显示与否状态
     */
    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    /**
     * 隐藏键盘
     *
     * @param token ibinder
     */
    public static void hideSoftInput(IBinder token, Context context) {
        // A null token is ignored and nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
