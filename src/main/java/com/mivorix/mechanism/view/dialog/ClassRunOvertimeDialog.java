/*
 * Shows a full-window prompt that cannot be cancelled. It offers one extension of the class by
 * `minutes` and reports the choice through OnDialogClick. onCreate runs initView, which inflates
 * the layout, builds both labels from `minutes`, wires the cancel and confirm views, and then
 * calls setData. setData posts a task that, 100 ms later, blurs the hosting activity into the
 * window background. The dismiss listener registered in initView removes that pending task and
 * recycles the bitmap, so blurHandler and blurBg are shared between the blur and its cleanup. The
 * back key is swallowed in onKeyDown.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.utils.BlurBitmap;
import com.mivorix.mechanism.utils.LogUtil;

public class ClassRunOvertimeDialog extends Dialog {
    private static final String TAG = ClassRunOvertimeDialog.class.getName();
    private String roomId;
    private Activity context;
    private OnDialogClick onDialogClick;
    private TeacherVideoClassActivity roomActivity;
    private StudentVideoClassActivity classActivity;
    private Window window;
    private TextView mTextDesc;
    private TextView mSure;
    private int minutes;
    private String courseTime;

    /**
     * Plain-activity constructor: roomActivity and courseTime stay null, but the blur still works
     * because it only needs `context`.
     */
    public ClassRunOvertimeDialog(Activity context, String roomId, int minutes) {
        super(context, 2131820810);
        this.context = context;
        this.roomId = roomId;
        this.minutes = minutes;
    }

    /**
     * Teacher-room constructor: the activity is stored both as roomActivity and as the generic
     * `context` that the blur draws from.
     */
    public ClassRunOvertimeDialog(TeacherVideoClassActivity context, String courseTime, String roomId, int minutes) {
        super(context, 2131820810);
        this.roomActivity = context;
        this.roomId = roomId;
        this.courseTime = courseTime;
        this.context = context;
        this.minutes = minutes;
    }

    /**
     * Stretches the window to fill the screen, anchored at the bottom, and clears the decor view's
     * padding so no inset shows around the content.
     */
    private void fullScreen() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    private Bitmap blurBg = null;
    private Handler blurHandler;

    /**
     * Copies what v currently draws into a separate bitmap through the legacy drawing cache, then
     * puts back the view's cache flag and cache background colour; returns null when the view
     * yields no cache.
     */
    private Bitmap getViewBitmap(View v) {
        //设置焦点和触摸为false  部让view把焦点抢走
        v.clearFocus();
        v.setPressed(false);

        //保存view的缓存是否打开状态
        boolean willNotCacheDrawing = v.willNotCacheDrawing();
        //将此标志设置为false，允许view缓存绘制内容
        v.setWillNotCacheDrawing(false);

        //保存绘制缓存的背景色
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        //背景色不为0时先销毁旧缓存
        if (color != 0) {
            v.destroyDrawingCache();
        }

        //创建绘图缓存
        v.buildDrawingCache();

        //获取创建的绘图缓存
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        //拷贝缓存图
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        //销毁缓存
        v.destroyDrawingCache();
        //开启缓存  并且将状态恢复
        v.setWillNotCacheDrawing(willNotCacheDrawing);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    private void initView() {
        window = getWindow();
        this.setContentView(2131493019);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        mTextDesc = findViewById(2131296811);
        mSure = findViewById(2131296804);
        // With minutes = 10 the description reads 仅有一次机会可以再延长10分钟 and the button reads 拖堂10分钟;
        // mSure is the same view that gets the confirm listener below.
        mTextDesc.setText("仅有一次机会可以再延长" + minutes + "分钟");
        mSure.setText("拖堂" + minutes + "分钟");
        // MATCH_PARENT in both directions lets the blurred background set later cover the whole
        // screen, not just the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // setData depends on `window` having been assigned at the top of this method; if that
        // assignment were missing, setData would skip the blur.
        setData();


        findViewById(2131296809).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first, which runs the dismiss listener, and only then call
                // the callback, so callbacks run after the blur has been released.
                dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onCancel();
                }
            }
        });
        findViewById(2131296804).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onSure();
                }

            }
        });
        // Removing callbacks stops a blur that was posted less than 100 ms earlier from creating
        // blurBg after the dialog is gone, and the isRecycled check stops a second dismiss from
        // recycling twice.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (blurHandler != null) {
                    blurHandler.removeCallbacksAndMessages(null);
                }
                if (blurBg != null && !blurBg.isRecycled()) {
                    blurBg.recycle();
                }
            }
        });
    }

    /**
     * Handler() binds to the looper of the calling thread, which is the thread that runs onCreate.
     * The 100 ms delay lets the dialog appear before the activity is captured. The two log lines
     * print the elapsed time before and after the blur.
     */
    private void setData() {
        if (window != null) {
            final long mStartTime = System.currentTimeMillis();
            blurHandler = new Handler();
            blurHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e(TAG, "getDrawingCache take away:" + (System.currentTimeMillis() - mStartTime) + "ms");
                    window.getDecorView();
                    blurBg = BlurBitmap.getBlurBackgroundDrawer(context);
                    window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurBg));
                    LogUtil.e(TAG, "blur take away:" + (System.currentTimeMillis() - mStartTime) + "ms");
                }
            }, 100);
        }
    }

    /**
     * Sets the opacity of the whole window; pa runs from 0 (fully transparent) to 1 (opaque).
     */
    private void setWind(float pa) {
        Window localWindow = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.alpha = pa;
        localWindow.setAttributes(localLayoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is kept away from Dialog's own key handling, so it never reaches onBackPressed;
        // setCancelable(false) in initView also blocks cancelling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no listener, both buttons only dismiss.
     */
    public void setDialogOnClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * onCancel fires for the cancel view and onSure for the overtime button; each is called after
     * dismiss.
     */
    public interface OnDialogClick {
        void onCancel();

        void onSure();

    }


}
