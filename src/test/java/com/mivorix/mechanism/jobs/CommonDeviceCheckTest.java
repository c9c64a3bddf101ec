/*
 * Walks the device check screen through its steps: network, microphone and speaker, camera and
 * notifications. openCheck grants permissions, adds two cameras and a two-second playback, then
 * opens the screen. tap clicks a visible button and lets the app run, and text reads a label. The
 * tests check each step's messages, that checkoutEquipment is stored only at the end, a recording
 * that is too short, and no network.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.DeviceProbingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** E7: the device check (network, microphone and speaker, camera, notifications) and its remembered result. */
@RunWith(RobolectricTestRunner.class)
public class CommonDeviceCheckTest {

    @Test
    public void allStepsPassedAreRemembered() {
        Activity probe = openCheck();
        // The first tap starts the check and the second runs the network step.
        tap(probe, R.id.start_probe); // start

        tap(probe, R.id.start_probe); // network check
        assertEquals("您的网络状况良好，视频连接毫无压力", text(probe, R.id.desc));
        assertEquals("下一步", text(probe, R.id.start_probe));
        tap(probe, R.id.start_probe);

        assertEquals("开始录音", text(probe, R.id.start_probe));
        tap(probe, R.id.start_probe);
        assertEquals("结束录音", text(probe, R.id.start_probe));
        // The condition is never true, so this just lets 2200 ms pass; a recording under two
        // seconds would be refused.
        AppHost.waitFor(() -> false, 2200); // the recorder counts real time: speak for two seconds
        tap(probe, R.id.start_probe);
        assertEquals("正在播放录音内容，听听是否有声", text(probe, R.id.txt_desc));
        assertEquals("听到声音", text(probe, R.id.try_again));
        tap(probe, R.id.try_again);
        assertEquals("恭喜您通过麦克风和扬声器检测", text(probe, R.id.txt_desc));
        tap(probe, R.id.start_probe);

        ViewGroup preview = probe.findViewById(R.id.frame_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The camera preview is added last to frame_layout.
        assertTrue(preview.getChildAt(preview.getChildCount() - 1)
                instanceof com.netease.nim.uikit.common.media.imagepicker.camera.CameraPreview);
        tap(probe, R.id.try_again);
        assertEquals("恭喜你通过相机测试", text(probe, 2131296797));
        tap(probe, R.id.start_probe);

        assertEquals("通知权限已开启，再也不会错过上课提醒了", text(probe, R.id.desc));
        // The result is not stored yet at the notification step; only the last tap stores
        // checkoutEquipment and closes the screen.
        assertFalse(CommonSteps.stored("onceProperty").getBoolean("checkoutEquipment", false));
        tap(probe, R.id.start_probe);
        assertTrue(CommonSteps.stored("onceProperty").getBoolean("checkoutEquipment", false));
        assertTrue(probe.isFinishing());
    }

    /** A recording stopped before two seconds is refused with its message and can be made again. */
    @Test
    public void tooShortRecordingIsRefused() {
        Activity probe = openCheck();
        tap(probe, R.id.start_probe);
        tap(probe, R.id.start_probe);
        tap(probe, R.id.start_probe);
        // The four taps are start, network, next and start recording.
        tap(probe, R.id.start_probe); // start recording
        // 500 ms is under the two seconds a recording needs, so stopping now is refused.
        AppHost.run(500);
        tap(probe, R.id.start_probe); // stop at once
        assertEquals("时间太短，请重新录制", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录音", text(probe, R.id.start_probe));
        assertEquals(View.VISIBLE, probe.findViewById(R.id.start_probe).getVisibility());
    }

    /** Without a connection the network step says so and offers no next step. */
    @Test
    public void noNetworkStopsAtNetworkStep() {
        Activity probe = openCheck();
        // The network is removed after the screen opens but before the network step runs.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(probe, R.id.start_probe);
        tap(probe, R.id.start_probe);
        assertEquals("无网络连接", text(probe, R.id.desc));
        assertEquals(View.GONE, probe.findViewById(R.id.start_probe).getVisibility());
        assertEquals(View.VISIBLE, probe.findViewById(R.id.linear_result).getVisibility());
    }

    /**
     * Signed in, microphone, storage and camera allowed (as the system would after the user said
     * yes), a back and a front camera, and a recording that can be played back.
     */
    private static Activity openCheck() {
        AppHost.session("student");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back and a front camera are registered so the camera step has both to open.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // what the microphone recorded plays back for two seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity probe = CommonSteps.open(DeviceProbingActivity.class, null);
        AppHost.run(100);
        return probe;
    }

    private static void tap(Activity probe, int id) {
        View view = probe.findViewById(id);
        // Failing here names the hidden view, rather than letting a click on a hidden button pass
        // unnoticed.
        assertEquals("not shown: " + view, View.VISIBLE, view.getVisibility());
        view.performClick();
        // Lets the app run after each click so the screen has updated before the next assert.
        AppHost.run(100);
    }

    private static String text(Activity probe, int id) {
        return ((TextView) probe.findViewById(id)).getText().toString();
    }
}
