/*
 * Shows the NERtc engine's local camera preview in a floating window added to the activity's
 * WindowManager, placed below a given layout. The constructor builds the window parameters and
 * adds the window at once. updateView re-aligns the window with that layout, showIntoVideoLayout
 * binds the local video canvas to its renderer, and removeListener unbinds the canvas and removes
 * the window. Inside the window, a scale button toggles between two heights, a close button
 * removes the window and stops presenting, and tapping the video focuses the camera and briefly
 * shows a marker.
 */
package com.mivorix.mechanism.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.Arrays;

public class SmallClassVideoView extends View {

    private String TAG = "打印SmallClassVideoView";
    private NERtcVideoView viewRenderer;
    private WindowManager windowManager;
    private View displayView;//视频View显示的View
    private ImageView classClose, classScaling;
    private int measuredHeight; //首次布局时的滚动距离
    private ScrollView classVideoScroll;
    private boolean isFirstEntry = true;//是否首次布局
    private View focusingView;//对焦的View
    /**
     * Set on touch down and cleared on up or cancel. The delayed hide of the focus marker checks
     * this flag, so a new touch keeps the marker visible.
     */
    private boolean isFingerGestures = false;//判断是否是手势操作

    private TeacherVideoClassActivity activity;

    private WindowManager.LayoutParams layoutParams;

    public SmallClassVideoView(RelativeLayout locView, TeacherVideoClassActivity activity, int teacherHeight) {
        super(activity);
        this.locView = locView;
        this.activity = activity;
        this.teacherHeight = teacherHeight;
        // Runs before any window exists, so windowManager is still null here and this call only
        // logs.
        removeListener();
        initView();
    }

    //获取ActionbarHeight高度
    private int actionBarHeight() {
        return activity.getActionBar() != null ? activity.getActionBar().getHeight() : 0;
    }

    private RelativeLayout locView;//view得位置信息
    private int teacherHeight;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        windowManager = activity.getWindowManager();
        layoutParams = new WindowManager.LayoutParams();
        //左上对齐
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置窗口大小
        layoutParams.width = locView.getMeasuredWidth();
        layoutParams.height = teacherHeight;
        //不可获取焦点，不拦截窗口外的触摸
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // y puts the window's top at the anchor's screen top plus its bottom within its parent,
        // minus the status bar and action bar heights. For example, loc[1] 300, bottom 400, status
        // bar 60 and no action bar give y = 640. x is fixed at 0 here, whereas updateView uses the
        // anchor's screen x.
        int[] loc = new int[2];
        locView.getLocationOnScreen(loc);
        layoutParams.x = 0;
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusHeight = statusBarHeight();
        int actionBarHeight = actionBarHeight();
        layoutParams.y = loc[1] + locView.getBottom() - statusHeight - actionBarHeight;//弹出的view在下方显示
        showFloatingWindow();
    }

    /**
     * 设置当前的view高度  用于最大化和最小化 切换
     */
    private void setViewLayoutParams(int teacherHeight) {
        // With the 223 dp argument passed by the scale button, a window at exactly that height
        // shrinks to 130 dp, and any other height becomes 223 dp. The new height is applied to the
        // live window and reported to the activity.
        if (layoutParams.height == teacherHeight) {
            layoutParams.height = SizeUtils.dp2px(130);
        } else {
            layoutParams.height = teacherHeight;
        }
        windowManager.updateViewLayout(displayView, layoutParams);
        activity.setViewHeight(layoutParams.height);
    }

    /**
     * 展示小窗口
     */
    private void showFloatingWindow() {
        displayView = LayoutInflater.from(getContext()).inflate(R.layout.small_class_view_teacher, null);
        viewRenderer = (NERtcVideoView) displayView.findViewById(R.id.teacher_video_view);
        classClose = displayView.findViewById(R.id.class_close);
        focusingView = displayView.findViewById(R.id.class_focusing);
        classVideoScroll = displayView.findViewById(R.id.class_video_scroll);
        classScaling = displayView.findViewById(R.id.class_scaling);
        windowManager.addView(displayView, layoutParams);
        viewRenderer.setOnTouchListener(classOnTouch);
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) classClose.getLayoutParams();
        RelativeLayout.LayoutParams zoomo = (RelativeLayout.LayoutParams) classScaling.getLayoutParams();
        int width = SizeUtils.dp2px(20);
        relativeLayout.height = width;
        relativeLayout.width = width;
        zoomo.height = width;
        zoomo.width = width;
        classClose.setLayoutParams(relativeLayout);
        classScaling.setLayoutParams(zoomo);
        classScaling.setSelected(teacherHeight == SizeUtils.dp2px(223));
        classClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeListener();
                activity.stopPresenting();
            }
        });
        classScaling.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                classScaling.setSelected(!classScaling.isSelected());
                setViewLayoutParams(SizeUtils.dp2px(223));
            }
        });
        //添加视图树观察者
        displayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once, on the first layout where the renderer has a height. It scrolls by
                // half the renderer height minus the scroll view height: 800 and 260 px give a
                // scroll of 140 px down. The listener stays registered, but isFirstEntry blocks
                // later runs.
                if (isFirstEntry && viewRenderer != null && viewRenderer.getMeasuredHeight() > 0) {
                    isFirstEntry = false;
                    measuredHeight = (viewRenderer.getMeasuredHeight() / 2) - classVideoScroll.getMeasuredHeight();
                    classVideoScroll.smoothScrollBy(0, measuredHeight);
                }
            }
        });
    }

    //系统状态栏的高度
    private int statusBarHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 移除小窗口并解除本地视频画布
     */
    public void removeListener() {
        // Guarded so that repeated calls, including the one from the constructor, do nothing once
        // no window exists. After this viewRenderer is null, so showIntoVideoLayout only clears
        // the canvas.
        if (windowManager != null && displayView != null) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
            viewRenderer.setVisibility(GONE);
            viewRenderer = null;
            windowManager.removeView(displayView);
            displayView = null;
        }
        LogUtil.e(TAG + "销毁view", "??????");
    }

    /**
     * 将本地视频渲染到小窗口
     */
    public void showIntoVideoLayout() {
        try {
            // Clears any current local canvas before binding this renderer. A RuntimeException
            // from the engine is caught and logged.
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
            if (viewRenderer != null) {
                NERtcEx.getInstance().setupLocalVideoCanvas(viewRenderer);
            }
        } catch (RuntimeException e) {
            LogUtil.e("用户已离线：", " can not find user video receiver");
        }
    }

    //按locView的当前位置更新小窗口
    public void updateView() {
        if (windowManager != null && displayView != null) {
            int[] loc = new int[2];
            locView.getLocationOnScreen(loc);
            // Uses the same y rule as the constructor, but x now follows the anchor's screen x, so
            // the window tracks horizontal moves.
            layoutParams.x = loc[0];
            int statusBarHeight = statusBarHeight();//系统状态栏的高度
            int actionBarHeight = actionBarHeight();//actionbar的高度
            layoutParams.y = loc[1] + locView.getBottom() - statusBarHeight - actionBarHeight;//弹出的view在下方显示
            LogUtil.e(TAG, locView.getMeasuredWidth() + "----height:" + locView.getMeasuredHeight() + "---loc:" + Arrays.toString(loc));
            windowManager.updateViewLayout(displayView, layoutParams);
        }
    }

    //设置触摸该view的事件
    private OnTouchListener classOnTouch = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isFingerGestures = true;
                float x = event.getRawX();
                float y = event.getRawY();
                float[] rawLocation = new float[]{x, y};
                NERtcEx.getInstance().setCameraFocusPosition(rawLocation[0], rawLocation[1]);
                float[] finalLocation = new float[]{rawLocation[0], rawLocation[1]};
                // The 50 dp marker is centred horizontally on the touch and sits just above it.
                // Subtracting the window position converts the margins to window coordinates. With
                // 50 dp = 150 px, a touch at (500, 900) and a window at (0, 640) give left 425 and
                // top 110.
                finalLocation[0] = finalLocation[0] - (SizeUtils.dp2px(50) / 2f);
                finalLocation[1] = finalLocation[1] - (SizeUtils.dp2px(50));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(50), SizeUtils.dp2px(50));
                params.topMargin = (int) finalLocation[1] - layoutParams.y;
                params.leftMargin = (int) finalLocation[0] - layoutParams.x;
                focusingView.setLayoutParams(params);
                LogUtil.e("打印", params.topMargin + "---" + params.leftMargin);
                focusingView.setVisibility(VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isFingerGestures = false;
                // This Handler uses the current thread's looper, which for touch events is the UI
                // thread. The marker hides 3 s after the finger lifts, unless a new touch began in
                // the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (focusingView != null && !isFingerGestures) {
                            focusingView.setVisibility(GONE);
                        }
                    }
                }, 3000);
            }
            // Consumes every touch event, so the renderer receives the whole gesture, including
            // the up event that schedules the hide.
            return true;
        }
    };

}
