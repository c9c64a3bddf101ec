/*
 * Shows a small draggable overlay window that renders one remote user's video. Binding adds the
 * overlay hidden, but only when overlay permission is granted. The client then uses VideoBind to
 * set the remote uid and to toggle visibility, which attaches or detaches the remote video canvas.
 * A touch that ends within 20 pixels of where it started opens the teacher or student class
 * activity; longer touches just drag the window. Destroying the service detaches the canvas,
 * removes the overlay and resets isFloating.
 */
package com.mivorix.mechanism.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.musiceducation.AuthPreferences;

public class FloatingVideoService extends Service {

    /**
     * Static flag readable across the process; within this class it is only ever set to false, in
     * removeFloatingView.
     */
    public static boolean isFloating = false;


    private VideoBind binder;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private String serviceTag = "上课service";
    private View floatingView;
    private NERtcVideoView videoView;
    /**
     * 标识远端userId
     */
    private long remoteUid = -1;
    private boolean initialized = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The overlay is added on bind using the window parameters prepared in onCreate, and it
        // stays hidden until setFloatingShown(true).
        addFloatingView();
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        binder = new VideoBind();
        // 创建WindowManager.LayoutParams
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the small window pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The window is 100 by 135 dp, 15 dp from the left and 50 dp from the top; with LEFT|TOP
        // gravity, x and y are offsets from the top-left corner, which the drag listener changes.
        layoutParams.width = SizeUtils.dp2px(100.0F);
        layoutParams.height = SizeUtils.dp2px(135.0F);
        layoutParams.x = SizeUtils.dp2px(15.0F);
        layoutParams.y = SizeUtils.dp2px(50.0F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFloatingView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        removeFloatingView();
        return super.stopService(name);
    }

    /**
     * 添加小悬浮窗
     */
    private void addFloatingView() {
        // Without overlay permission nothing is added and floatingView stays null, so every
        // VideoBind call returns early.
        if (Settings.canDrawOverlays(this)) {
            floatingView = LayoutInflater.from(this).inflate(2131493046, null);
            videoView = floatingView.findViewById(R.id.floating_video);
            // 添加触屏监听
            floatingView.setOnTouchListener(new FloatingOnTouchListener());
            floatingView.setVisibility(View.GONE);
            windowManager.addView(floatingView, layoutParams);
        }
    }

    /**
     * 移除小悬浮窗
     */
    private void removeFloatingView() {
        // The remote canvas is detached before the view that holds it leaves the window.
        // windowManager is then nulled, so a later call skips straight to the log and the flag
        // reset.
        if (windowManager != null) {
            if (floatingView != null) {
                if (-1 != remoteUid) {
                    NERtcEx.getInstance().setupRemoteVideoCanvas(null, remoteUid);
                }
                videoView.setVisibility(View.GONE);
                videoView = null;
                windowManager.removeView(floatingView);
                floatingView = null;
            }
            windowManager = null;
        }
        LogUtil.e("打印销毁view", "??????");
        isFloating = false;
    }


    private void setRemoteVideo(long remoteUserId, NERtcVideoView videoView) {
        // The canvas is always cleared for the uid first and reattached only when a view is given,
        // so passing null just detaches; a RuntimeException from the SDK is logged as the user
        // being offline.
        if (-1 != remoteUserId) {
            try {
                NERtcEx.getInstance().setupRemoteVideoCanvas(null, remoteUserId);
                if (videoView != null) {
                    /**
                     * 添加远端视频canvas
                     */
                    NERtcEx.getInstance().setupRemoteVideoCanvas(videoView, remoteUserId);
                }
            } catch (RuntimeException e) {
                LogUtil.e("用户已离线：", " can not find user " + remoteUserId + " video receiver");
            }
        }
    }

    /**
     * FloatingVideoService绑定器
     */
    public class VideoBind extends Binder {
        /**
         * 设置远端用户uid
         *
         * @param uid 远端video的user id
         */
        public void setVideoUid(long uid) {
            // Calls made before the overlay exists are ignored, so remoteUid stays -1 and
            // setFloatingShown does nothing until a uid is set after a successful bind.
            if (floatingView == null) {
                return;
            }
            remoteUid = uid;
        }

        /**
         * 显示/隐藏小悬浮窗口
         */
        public void setFloatingShown(boolean show) {
            if (floatingView == null) {
                return;
            }
            if (remoteUid == -1) {
                return;
            }
            // Showing makes the window visible and then attaches video; hiding detaches video
            // first and then hides the window.
            if (show) {
                floatingView.setVisibility(View.VISIBLE);
                setRemoteVideo(remoteUid, videoView);
            } else {
                setRemoteVideo(remoteUid, null);//停止视频
                floatingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 监听小悬浮窗位置
     */
    public class FloatingOnTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;
        private int[] location;//当前视图位置
        private int[] downLocation;//手指落下位置

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Once removeFloatingView has cleared videoView, touches are consumed without moving
            // the window or opening anything.
            if (videoView == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录按下时的触点坐标和视图位置
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downLocation = new int[2];
                    view.getLocationOnScreen(downLocation);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 获取移动位置
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // Each move adds only the change since the previous event. For example, raw x
                    // going from 300 to 312 shifts layoutParams.x by 12, and 312 becomes the new
                    // baseline.
                    int deltaX = rawX - lastRawX;
                    int deltaY = rawY - lastRawY;
                    lastRawX = rawX;
                    lastRawY = rawY;

                    // UI视图更新
                    layoutParams.x = layoutParams.x + deltaX;
                    layoutParams.y = layoutParams.y + deltaY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    location = new int[2];
                    view.getLocationOnScreen(location);
                    // A tap is judged by the view's on-screen position at up compared with down.
                    // Moving from x 40 to 55 (15 pixels) still counts as a tap; moving from 40 to
                    // 70 does not.
                    int xDifferencce = Math.abs(location[0] - downLocation[0]);
                    int yDifferencce = Math.abs(location[1] - downLocation[1]);
                    Intent intent;
                    // 当小化窗口移动后，会触发UP的事件，但是不是点击窗口
                    if (yDifferencce < 20 && xDifferencce < 20) {
                        // User type 1 opens the teacher class activity and any other value opens
                        // the student one; a failure to send the PendingIntent is only printed.
                        if (AuthPreferences.getKeyUserType() == 1) {
                            intent = new Intent(getApplicationContext(), TeacherVideoClassActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), StudentVideoClassActivity.class);
                        }
                        PendingIntent pi = null;
                        try {
                            pi = PendingIntent.getActivity(MyApplication.getContext(), 0, intent, 0);
                            pi.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }

            // Returning true consumes every event, so the window receives the whole down-move-up
            // sequence.
            return true;
        }
    }
}
