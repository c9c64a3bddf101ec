/*
 * Checks logout and forced re-login for a signed-in teacher. Each test seeds a teacher session
 * through AppHost, opens the teacher main screen and reaches the login screen by one of three
 * routes: the Mine tab's logout, a token the backend refuses, or a login on another device pushed
 * through InProcessServices. Each test then checks that the main screen is finishing, and some
 * also check what was cleared on the device.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static com.mivorix.mechanism.jobs.AccountLoginTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nimlib.inprocess.InProcessNim;
import com.netease.nimlib.inprocess.InProcessServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A8 logout and A9 forced re-login (expired token, account logged in on another device). */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    @Before
    public void freshDevice() throws Exception {
        // Runs before every test, so each test starts from the state resetSingletons leaves rather
        // than from what an earlier test stored.
        AccountLoginTest.resetSingletons();
    }

    private static Activity teacherMain() {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        // Lets the app run for 500 ms so the main screen's start-up work is done before a test
        // clicks on it.
        AppHost.run(500);
        return main;
    }

    private static void logOutFromMyTab(Activity main) {
        // The logout path goes through two dialogs: the identity item opens one whose exit item
        // opens a ConfirmationDialog, and tv_sure confirms. performClick returns true only when a
        // click listener is set, so each assertTrue also proves the view is wired.
        click(main, R.id.switch_identity_item);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.exit_identity_item).performClick());
        // The confirmation dialog must be up before getLatestDialog reads it, or the previous
        // dialog would be returned.
        AppHost.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmationDialog && confirm.isShowing());
        assertTrue(confirm.findViewById(R.id.tv_sure).performClick());
    }

    @Test
    public void logoutTellsServerClearsSessionAndOpensLogin() {
        // The id is read before logout so it can be compared with the userid field the logout
        // request carries.
        String userId = AppHost.session("teacher").getId();
        Activity main = teacherMain();
        logOutFromMyTab(main);

        // Logout goes through a request to the backend, so the login screen appears later; waitFor
        // polls for up to 10000 ms.
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof LoginRegisterActivity, 10000));
        // last gives the most recent recorded call to the path, here the one logout made.
        assertEquals(userId, last("/api/v1/logout").fields.get("userid"));
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", SPUtils.getInstance().getString("userPhone"));
        assertNull(InProcessNim.currentAccount());
        assertEquals("", AuthPreferences.getUserAccount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutWithRejectedTokenStillSignsOutLocally() {
        AppHost.session("teacher");
        Activity main = teacherMain();
        // The token is replaced only after the main screen has run its start-up, so only the
        // logout request meets the rejected token. The next test sets it before opening and is
        // sent back to login instead.
        SPUtils.getInstance().put("token", "expired-token");
        logOutFromMyTab(main);

        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof LoginRegisterActivity, 10000));
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredTokenSendsMainScreenBackToLogin() {
        AppHost.session("teacher");
        // Set before the main screen opens, so the main screen's own start-up requests are the
        // ones the backend rejects.
        SPUtils.getInstance().put("token", "expired-token");
        Activity main = teacherMain();

        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof LoginRegisterActivity, 10000));
        assertTrue(main.isFinishing());
        assertEquals("token过期", AccountLoginTest.toast());
    }

    @Test
    public void loginOnAnotherDeviceAsksToLogInAgain() {
        AppHost.session("teacher");
        Activity main = teacherMain();
        // T1001 is the teacher session's account; the in-process NIM reports it as logged in
        // elsewhere.
        InProcessServices.loginElsewhere("T1001");

        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof LoginRegisterActivity, 10000));
        assertTrue(main.isFinishing());
        // The re-login dialog is shown on the login screen after it opens, so the app runs a
        // little longer before the dialog is looked up.
        AppHost.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmationDialog && dialog.isShowing());
        assertEquals("您的帐号在其它设备登录，请重新登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_sure).performClick());
        // Local state is checked only after tv_sure is clicked, so these asserts cover what
        // confirming the dialog leaves behind.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", AuthPreferences.getUserAccount());
        assertNull(InProcessNim.currentAccount());
        assertTrue(AppHost.top() instanceof LoginRegisterActivity && !AppHost.top().isFinishing());
    }
}
