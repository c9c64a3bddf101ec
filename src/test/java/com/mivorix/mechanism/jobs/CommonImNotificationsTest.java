package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.DeviceProbingActivity;
import com.mivorix.mechanism.activity.NotificationActivity;
import com.mivorix.mechanism.activity.SplashAcitvity;
import com.mivorix.mechanism.activity.teacher.MyStudentActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.netease.nimlib.inprocess.InProcessNim;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * E2: custom notifications sent through the IM (the NIM stand-in delivers them to MyApplication's
 * observer and broadcasts them to CustomNotificationReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonImNotificationsTest {

    /** A review result (title, msg, status) becomes a system notification and the stored review state. */
    @Test
    public void reviewResultPostsSystemNotificationAndStoresState() {
        LoginRegisterData me = AppHost.session("teacher");
        send(me.getReferral_code(), "{\"title\":\"教师认证审核通过\",\"msg\":\"审核结果\",\"status\":1,\"type\":2,"
                + "\"content\":\"您的教师资料已通过审核\"}");
        assertTrue(AppHost.waitFor(() -> notifications().size() == 1, 3000));
        Notification shown = notifications().get(0);
        assertEquals("教师认证审核通过", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("您的教师资料已通过审核", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, CommonSteps.stored("spUtils").getInt("state", 0));
    }

    /**
     * The status decides the stored state: a result without status 1 is still shown but leaves the
     * state; the receiver's id-0 notification stores the type likewise; id 1 sets the TZ flag.
     */
    @Test
    public void onlyStatusOneStoresStateAndIdOneSetsFlag() {
        LoginRegisterData me = AppHost.session("teacher");
        send(me.getReferral_code(), "{\"title\":\"教师认证未通过\",\"msg\":\"审核结果\",\"status\":2,\"type\":2}");
        assertTrue(AppHost.waitFor(() -> notifications().size() == 1, 3000));
        assertEquals("教师认证未通过", String.valueOf(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(-1, CommonSteps.stored("spUtils").getInt("state", -1));

        send(me.getReferral_code(), "{\"id\":0,\"title\":\"机构审核通过\",\"status\":1,\"type\":3}");
        assertTrue(AppHost.waitFor(() -> notifications().size() == 2, 3000));
        assertEquals(3, CommonSteps.stored("spUtils").getInt("state", -1));

        assertFalse(CommonSteps.stored("spUtils").getBoolean("TZ", false));
        send(me.getReferral_code(), "{\"id\":1}");
        assertTrue(AppHost.waitFor(() -> CommonSteps.stored("spUtils").getBoolean("TZ", false), 3000));
    }

    /** A custom message (id 2) is toasted with its sender. */
    @Test
    public void customMessageIsToastedWithSender() {
        LoginRegisterData me = AppHost.session("student");
        send(me.getReferral_code(), "{\"id\":2,\"content\":\"请准备好琴谱\"}");
        assertTrue(AppHost.waitFor(() -> "自定义消息[t1001]：请准备好琴谱".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /**
     * The class reminder (id 12, app_type 2) pops up over the current screen; entering with the
     * same identity as the course's is refused with its message.
     */
    @Test
    public void classReminderRefusesEntryForSameIdentity() {
        LoginRegisterData me = AppHost.session("student");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        AppHost.run(300);
        send(me.getReferral_code(), "{\"classCallOut\":1,\"courseTime\":\"19:00-19:45\",\"courseId\":\"501\","
                + "\"id\":12,\"app_type\":2,\"identity_type\":1}");
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("课程开始啦", ((TextView) reminder.findViewById(R.id.title)).getText().toString());
        assertEquals("19:00-19:45", ((TextView) reminder.findViewById(2131296730)).getText().toString());
        reminder.findViewById(2131297785).performClick();
        AppHost.run(100);
        assertEquals("您的当前身份是学生不能进入课堂，请切换成老师身份进入课堂", ShadowToast.getTextOfLatestToast());
    }

    /** A class reminder that arrives over a screen that cannot show it (the device check) is let go. */
    @Test
    public void classReminderOverTheDeviceCheckIsLetGo() {
        LoginRegisterData me = AppHost.session("student");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DeviceProbingActivity.class));
        AppHost.run(300);
        Dialog before = ShadowDialog.getLatestDialog();
        send(me.getReferral_code(), "{\"classCallOut\":1,\"courseTime\":\"19:00-19:45\",\"courseId\":\"501\","
                + "\"id\":12,\"app_type\":2,\"identity_type\":1}");
        AppHost.run(300);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * B15: a tap on the notification of several IM messages (NIM starts the launcher with them) goes
     * through the start to the running teacher main screen, which opens my students with them.
     */
    @Test
    public void tapOnSeveralMessagesReachesTheMainScreenWhichOpensMyStudents() {
        AppHost.session("teacher");
        SPUtils.getInstance().put("agreeProtocol", true);
        SPUtils.getInstance().put("v" + APPUtil.getVersionName(RuntimeEnvironment.getApplication()), true);
        ActivityController<TeacherMainActivity> main = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ArrayList<IMMessage> messages = new ArrayList<>(Arrays.asList(new Message("s2001"), new Message("s2002")));
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SplashAcitvity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages));
        AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the guide's ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), home.getComponent().getClassName());
        int toRunning = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP; // handed to its onNewIntent
        assertEquals(toRunning, home.getFlags() & toRunning);
        main.newIntent(home);
        Intent students = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyStudentActivity.class.getName(), students.getComponent().getClassName());
        assertEquals(messages, students.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT"));
        main.pause().stop().destroy(); // its IM observers go with it
    }

    /** An IM message as NIM hands it to the notification's entrance. */
    private static final class Message implements IMMessage {
        private final String from;

        Message(String from) {
            this.from = from;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public MsgAttachment getAttachment() {
            return null;
        }
    }

    /** Sends a custom notification to the account as teacher t1001 would. */
    private static void send(String to, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        InProcessNim.actAs("t1001", () -> NIMClient.getService(MsgService.class).sendCustomNotification(notification));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
