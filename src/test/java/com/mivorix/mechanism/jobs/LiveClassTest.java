package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CountDownNewActivity;
import com.mivorix.mechanism.activity.CourseStudentFinishActivity;
import com.mivorix.mechanism.activity.GiftReturnActivity;
import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.ClassNotesDetailedEvaluateActivity;
import com.mivorix.mechanism.activity.teacher.TeacherClassGuidanceActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.service.FloatingVideoService;
import com.mivorix.mechanism.view.PaletteDoodleZoomClassView;
import com.mivorix.mechanism.view.WhiteboardGraffitiView;
import com.mivorix.mechanism.view.dialog.CourseStartTipsDailog;
import com.mivorix.mechanism.view.dialog.GiftEffectDialog;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * B5–B8, C3, C4: a teacher and a student, each signed in before their own screens are made, hold one
 * live class in this process through the NetEase stand-ins and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    /** Class screens made in a test, destroyed after it so no member stays in the shared rooms. */
    private final List<Activity> classScreens = new ArrayList<>();
    /** Requests the stand-in received before this test (it serves the whole JVM). */
    private final int earlierCalls = AppHost.backend().calls().size();

    /** Course 302 starts ten minutes from now (the countdown page counts down to it). */
    @org.junit.Before
    public void courseInTenMinutes() {
        java.text.SimpleDateFormat stamp = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = System.currentTimeMillis() / 1000 * 1000 + 600_000;
        AppHost.backend().course(302).fluentPut("coursestarttime", stamp.format(new java.util.Date(start)))
                .put("courseendtime", stamp.format(new java.util.Date(start + 45 * 60_000)));
    }

    @After
    public void leaveRooms() throws Exception {
        for (int i = classScreens.size() - 1; i >= 0; i--) {
            Activity screen = classScreens.get(i);
            if (!screen.isDestroyed()) { // leaves as its own user: IM account and RTC engine
                nimAs(screen instanceof TeacherVideoClassActivity ? "T1001" : "S2001");
                NERtcEx.getInstance().init(screen, "", (NERtcCallback) screen, null);
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (String account : new String[] {"S2001", "T1001"}) { // this process's accounts go offline
            nimAs(account);
            NIMClient.getService(AuthService.class).logout();
        }
    }

    /**
     * B5 countdown and guide, C3 joining, strokes both ways, a page turn and a gift (B6, B8), the end
     * saved and the board uploaded (B7), the student told to leave, and the after-class screens (C4).
     */
    @Test
    public void teacherAndStudentHoldOneClass() throws Exception {
        BackendStandIn backend = AppHost.backend();
        backend.find("annexes", 1).put("img", JSON.toJSONString(Arrays.asList( // two pages of courseware for this class
                backend.baseUrl() + "/files/score-1.png", backend.baseUrl() + "/files/score-2.png")));
        AppHost.session("teacher");
        Activity teacher = enterClass("学生 · 王小雨", true);
        long teacherClassStart = SystemClock.uptimeMillis();
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.class_call).getVisibility()); // student not there yet
        assertTrue(called(backend, "/api/v2/membercourse/save", c -> "2".equals(c.fields.get("type"))));

        AppHost.session("student");
        Activity student = enterClass("老师 · 李明", false); // the guide was seen once on this device
        assertTrue(student instanceof StudentVideoClassActivity);
        assertTrue(AppHost.waitFor(() -> teacher.findViewById(R.id.class_call).getVisibility() == View.GONE, 5000));
        assertEquals(View.GONE, student.findViewById(R.id.class_call_student).getVisibility()); // both in one room

        // the teacher's strokes reach the student's board, and the other way once the brush is opened
        nimAs("T1001");
        teacher.findViewById(R.id.color_pink).performClick();
        stroke(board(teacher).getZoomClassView());
        AppHost.run(300);
        assertEquals(1, board(student).getZoomClassView().getPlaybackChannel().getActionsByPage().size());
        teacher.findViewById(R.id.students_brush_menu).performClick();
        AppHost.run(300);
        assertEquals("老师已开启你的画笔", ShadowToast.getTextOfLatestToast());
        nimAs("S2001");
        student.findViewById(R.id.red_color_image).performClick();
        stroke(board(student).getZoomClassView());
        AppHost.run(300);
        assertEquals(2, board(teacher).getZoomClassView().getPlaybackChannel().getActionsByPage().size());

        // a page turn on the teacher's board turns the student's
        nimAs("T1001");
        teacher.findViewById(R.id.next_btn).performClick();
        AppHost.run(300);
        assertEquals("2/2 页", text(teacher, R.id.page_text));
        assertEquals("2/2 页", text(student, R.id.page_text));

        // a gift from the teacher plays on the student's screen
        nimAs("T1001");
        teacher.findViewById(R.id.class_gift).performClick();
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppHost.waitFor(() -> text(gifts, R.id.dialog_integral_nub).equals("350")
                && ((ViewPager) gifts.findViewById(R.id.dialog_viewPager)).getAdapter() != null, 5000));
        tap(((BaseViewPagerAdapter) ((ViewPager) gifts.findViewById(R.id.dialog_viewPager)).getAdapter()).getItems()
                .get(0).findViewById(R.id.item_gift_vp_recyclerview), 0); // the first gift, 鲜花
        gifts.findViewById(R.id.dialog_gift_donate).performClick();
        assertTrue(AppHost.waitFor(() -> "赠送1份礼物成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(called(backend, "/api/v2/gift/give", c -> "1".equals(c.fields.get("gift_id"))
                && "2001".equals(c.fields.get("recipient_userid")) && "1".equals(c.fields.get("num"))));
        assertTrue(shownOn(student, GiftEffectDialog.class));
        AppHost.run(2500); // the effect plays once, then closes on both sides
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof GiftEffectDialog && d.isShowing()));

        // the teacher shows his own picture in a small window over the class
        teacher.findViewById(R.id.class_frames).performClick();
        AppHost.run(100);
        assertTrue(teacher.findViewById(R.id.class_frames).isSelected());

        // ending: only after the black screen near the end
        teacher.findViewById(R.id.end_class).performClick();
        assertEquals("还没到下课时间哦！！！", ShadowToast.getTextOfLatestToast());
        idle(Duration.ofMillis(teacherClassStart + 45 * 60 * 1000 - 8000 - SystemClock.uptimeMillis()));
        AppHost.run(100);
        AppHost.session("teacher");
        teacher.findViewById(R.id.end_class).performClick();
        AppHost.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        List<Intent> started = new ArrayList<>();
        assertTrue(waitCollecting(started, () -> called(backend, "/api/v2/membercourse/courseEndImg", c -> true), 10000));
        assertTrue(called(backend, "/api/v2/membercourse/courseend", c -> "2".equals(c.fields.get("type"))
                && "202612151900302".equals(c.fields.get("courseid"))));
        // B7: the board page with strokes went to OSS (the stand-in) and its key to the backend
        String image = null;
        for (BackendStandIn.Call call : backend.calls().subList(earlierCalls, backend.calls().size())) {
            if (call.path.equals("/api/v2/membercourse/courseEndImg")) {
                image = call.fields.get("course_image");
            }
        }
        assertTrue(image, image.matches(".*/teacher/\\w+\\.png,"));
        String key = image.substring(image.lastIndexOf('/') + 1, image.length() - 1);
        assertTrue(called(backend, "/acyi-music-score/teacher/" + key, c -> c.method.equals("PUT")));
        // the student was told to leave: both screens ask for the after-class screen
        assertEquals(2, started.size());
        assertTrue(ShadowToast.showedToast("老师已结束本节课程"));
        Intent teacherFinish = started.get(0).getStringExtra("recipientUserId").equals("2001") ? started.get(0) : started.get(1);
        Intent studentFinish = teacherFinish == started.get(0) ? started.get(1) : started.get(0);
        assertEquals(CourseStudentFinishActivity.class.getName(), studentFinish.getComponent().getClassName());
        assertEquals("1001", studentFinish.getStringExtra("recipientUserId"));
        assertEquals("1", teacherFinish.getStringExtra("storeid")); // B10: homework after class names the store

        // B9 entry: the teacher reviews the student
        Activity review = AppHost.start(teacherFinish);
        assertEquals("马上点评", text(review, R.id.gift_return_affirm));
        review.findViewById(R.id.gift_return_affirm).performClick();
        assertTrue(AppHost.run(500) instanceof ClassNotesDetailedEvaluateActivity);

        // C4: the student returns a gift
        AppHost.session("student");
        Activity finish = AppHost.start(studentFinish);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.gift_content).getVisibility());
        finish.findViewById(R.id.gift_return_affirm).performClick();
        Activity giftReturn = AppHost.run(500);
        assertTrue(giftReturn instanceof GiftReturnActivity);
        assertTrue(AppHost.waitFor(() -> giftReturn.findViewById(R.id.tv_title_2aa) != null, 5000));
        giftReturn.findViewById(R.id.id_210).performClick(); // selects the first gift, 鲜花 (5 in the backpack): one of it
        AppHost.run(100);
        giftReturn.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppHost.waitFor(() -> "礼物回赠成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(called(backend, "/api/v2/gift/returnGive", c -> "1001".equals(c.fields.get("recipient_userid"))
                && "202612151900302".equals(c.fields.get("from_id"))
                && JSON.parseArray(c.fields.get("gift")).getJSONObject(0).getString("gift_id").equals("1")
                && JSON.parseArray(c.fields.get("gift")).getJSONObject(0).getIntValue("num") == 1));
    }

    /** The call notification reaches a student outside the class as the start reminder, which takes her in. */
    @Test
    public void teacherCallsStudentWaitingOutsideIntoClass() throws Exception {
        AppHost.backend();
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        FloatingVideoService floating = Robolectric.buildService(FloatingVideoService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatingVideoService.class), floating.onBind(new Intent(app, FloatingVideoService.class)));
        AppHost.session("teacher");
        Activity teacher = enterClass("学生 · 王小雨", true);
        AppHost.session("student");
        Activity waiting = AppHost.start(countDownIntent()); // the student waits on the countdown page
        assertTrue(AppHost.waitFor(() -> text(waiting, R.id.user_name).equals("老师 · 李明"), 5000));

        AppHost.session("teacher");
        teacher.findViewById(R.id.class_call).performClick();
        AppHost.run(300);
        assertTrue(ShadowToast.showedToast("已发送呼叫通知消息"));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof CourseStartTipsDailog && shownOn(waiting, CourseStartTipsDailog.class));
        assertEquals("课程开始啦", ((TextView) reminder.findViewById(R.id.title)).getText().toString());

        AppHost.session("student");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.BASIC_PERMISSIONS_GROUP);
        reminder.findViewById(R.id.mSure).performClick();
        Activity student = AppHost.run(3000);
        assertTrue(student instanceof StudentVideoClassActivity);
        classScreens.add(student);
        assertTrue(AppHost.waitFor(() -> teacher.findViewById(R.id.class_call).getVisibility() == View.GONE, 5000));

        // the floating window shows the other side's video while the class screen is in the background
        View window = floatingWindow();
        assertEquals(View.GONE, window.getVisibility());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(teacher);
        assertEquals(View.VISIBLE, window.getVisibility());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(teacher);
        assertEquals(View.GONE, window.getVisibility());
    }

    /** B8: a gift the points do not cover is refused; buying points goes to WeChat and stays unpaid here; the backpack tab lists the backpack. */
    @Test
    public void giftsBeyondThePointsNeedPointsBoughtThroughWeChat() throws Exception {
        BackendStandIn backend = AppHost.backend();
        AppHost.session("teacher");
        Activity teacher = enterClass("学生 · 王小雨", true);
        teacher.findViewById(R.id.class_gift).performClick();
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppHost.waitFor(() -> text(gifts, R.id.dialog_integral_nub).equals("350")
                && ((ViewPager) gifts.findViewById(R.id.dialog_viewPager)).getAdapter() != null, 5000));
        RecyclerView page = ((BaseViewPagerAdapter) ((ViewPager) gifts.findViewById(R.id.dialog_viewPager)).getAdapter())
                .getItems().get(0).findViewById(R.id.item_gift_vp_recyclerview);
        tap(page, 2); // 奖杯, 100 points each
        for (int i = 0; i < 3; i++) {
            gifts.findViewById(R.id.dialog_gift_nub_up).performClick();
            AppHost.run(50);
        }
        gifts.findViewById(R.id.dialog_gift_donate).performClick(); // 4 x 100 > 350
        assertEquals("积分不足请充值", ShadowToast.getTextOfLatestToast());
        View points = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView packages = points.findViewById(R.id.dialog_recycler_view);
        assertTrue(AppHost.waitFor(() -> packages.getAdapter().getItemCount() == 3, 5000));
        tap(packages, 0); // 100 points for 10
        assertTrue(AppHost.waitFor(() -> called(backend, "/api/v2/points/pay",
                c -> "JF2026121500001".equals(c.fields.get("order_no"))), 5000));
        assertTrue(called(backend, "/api/v2/points/order", c -> "1".equals(c.fields.get("points_id"))));
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("很抱歉，您没有安装微信客户端"), 5000));
        AppHost.run(500);
        assertFalse(ShadowToast.showedToast("积分充值成功")); // no payment is reported without WeChat
        assertEquals("350", text(gifts, R.id.dialog_integral_nub));
        assertFalse(called(backend, "/api/v2/gift/give", c -> true));

        for (int i = 0; i < 5; i++) { // the count goes down to 0 and stays there
            gifts.findViewById(R.id.dialog_gift_nub_down).performClick();
            AppHost.run(50);
        }
        assertEquals("0", text(gifts, R.id.dialog_gift_nub));
        gifts.findViewById(R.id.dialog_gift_donate).performClick();
        assertEquals("请输入礼物数量", ShadowToast.getTextOfLatestToast());
        gifts.findViewById(R.id.dialog_gift_backpack).performClick(); // 背包: the backpack's gifts, without the points row
        assertTrue(AppHost.waitFor(() -> called(backend, "/api/v2/gift/detail", c -> true), 5000));
        assertEquals(View.GONE, gifts.findViewById(R.id.dialog_integral_relative).getVisibility());
        assertFalse(called(backend, "/api/v2/gift/give", c -> true));
    }

    // ---- helpers ----

    /** A tap on a row of a list whose adapter is a BaseQuickAdapter. */
    private static void tap(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /** The floating video window the service added. */
    private static View floatingWindow() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.floating_video) != null) {
                return view;
            }
        }
        throw new AssertionError("no floating window");
    }

    /**
     * From the countdown page of course 302 into the class screen of the signed-in user, through the
     * guide when it has not been seen on this device.
     */
    private Activity enterClass(String otherSide, boolean guideFirst) {
        Activity countDown = AppHost.start(countDownIntent());
        assertTrue(AppHost.waitFor(() -> text(countDown, R.id.user_name).equals(otherSide), 5000));
        idle(Duration.ofSeconds(601)); // the countdown runs out and the start tip shows
        if (!guideFirst) { // the student's own device: without the teacher's class state (classRoom.dat, kept per course)
            java.io.File saved = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "classRoom.dat");
            try { // after the teacher's pending writes, on the thread that writes and reads it
                java.lang.reflect.Field cache = com.mivorix.mechanism.utils.CacheData.class.getDeclaredField("executor");
                cache.setAccessible(true);
                ((java.util.concurrent.ExecutorService) cache.get(com.mivorix.mechanism.utils.CacheData.getInstance())).submit(saved::delete).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        countDown.findViewById(R.id.start_class).performClick();
        Activity next = AppHost.run(300);
        if (guideFirst) {
            assertTrue(next instanceof TeacherClassGuidanceActivity);
            next.findViewById(R.id.guidance_cancel).performClick();
            next = AppHost.run(300);
        }
        Activity screen = next;
        assertTrue(screen instanceof TeacherVideoClassActivity || screen instanceof StudentVideoClassActivity);
        classScreens.add(screen);
        assertTrue(AppHost.waitFor(() -> board(screen).getZoomClassView() != null, 5000));
        return screen;
    }

    /** Makes the account the IM one calls are made for (both accounts stay online). */
    private static void nimAs(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "im-token-" + account.toLowerCase()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras a timetable / schedule row of course 302 hands to the countdown page. */
    private static Intent countDownIntent() {
        Bundle bundle = new Bundle();
        bundle.putString("courseType", "钢琴");
        bundle.putString("roomId", "room202612151900302");
        bundle.putString("courseId", "202612151900302");
        bundle.putString("studentImage", "");
        bundle.putString("studentName", "王小雨");
        bundle.putString("teacherImage", "");
        bundle.putString("teacherName", "李明");
        bundle.putString("title", "李明");
        bundle.putString("storeid", "1");
        bundle.putString("studentId", "S2001");
        bundle.putString("teacherId", "T1001");
        bundle.putString("recipientUserStudentId", "2001");
        bundle.putString("recipientUserTeacherId", "1001");
        bundle.putString("type", "111");
        return new Intent(RuntimeEnvironment.getApplication(), CountDownNewActivity.class).putExtras(bundle);
    }

    /**
     * Runs the main looper until the condition holds, keeping the activities the app asks for (to be
     * started by the test as their owner) and starting the services it asks for, as the system would.
     */
    private static boolean waitCollecting(List<Intent> activities, java.util.function.BooleanSupplier condition, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                activities.add(next);
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(next);
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private static void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the stand-in received such a request during this test. */
    private boolean called(BackendStandIn backend, String path, Predicate<BackendStandIn.Call> match) {
        List<BackendStandIn.Call> calls = backend.calls();
        for (BackendStandIn.Call call : calls.subList(earlierCalls, calls.size())) {
            if (call.path.equals(path) && match.test(call)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a dialog of the class was shown over the activity. */
    private static boolean shownOn(Activity activity, Class<? extends Dialog> cls) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && AppHost.ownerOf(dialog) == activity) {
                return true;
            }
        }
        return false;
    }

    private static WhiteboardGraffitiView board(Activity activity) {
        return activity.findViewById(R.id.board_graffiti_view);
    }

    /** A finger stroke across the page. */
    private static void stroke(View page) {
        long t = SystemClock.uptimeMillis();
        float[][] points = {{40, 40}, {80, 70}, {120, 110}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0);
            page.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
