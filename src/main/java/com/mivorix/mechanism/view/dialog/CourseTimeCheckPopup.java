/*
 * Shows a full-screen popup that plays a frame animation while the host activity's window is
 * dimmed to half opacity. The constructor inflates the layout and casts the context to an Activity
 * to keep its window, so the context must be an Activity. show() dims that window, centers the
 * popup, and starts the AnimationDrawable found on the image's background. The dismiss listener
 * restores full opacity and stops that drawable, so show() must have run before any dismissal.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivorix.mechanism.R;

public class CourseTimeCheckPopup extends PopupWindow {
    private Context mContext;
    private ImageView img;
    private AnimationDrawable mAnimationDrawable;
    private Window mWindow;
    public CourseTimeCheckPopup(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView(){
        View inflate = View.inflate(mContext, R.layout.dialog_time_loading, null);
        img=inflate.findViewById(R.id.img);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(width);
        setHeight(height);
        setContentView(inflate);
        setOutsideTouchable(false);
        // The popup is not focusable and ignores outside touches, so it does not close on a tap
        // beside it.
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        mWindow = ((Activity) mContext).getWindow();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复窗口为完全不透明
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                // Undoes the 0.5 alpha applied in show().
                lp.alpha = 1f;
                mWindow.setAttributes(lp);
                mAnimationDrawable.stop();
            }
        });
    }

    public void show(View parent){
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = 0.5f;
        mWindow.setAttributes(lp);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The layout must give the image an AnimationDrawable background, or this cast throws
        // ClassCastException.
        mAnimationDrawable = (AnimationDrawable) img.getBackground();
        mAnimationDrawable.start();//开始
    }

}
