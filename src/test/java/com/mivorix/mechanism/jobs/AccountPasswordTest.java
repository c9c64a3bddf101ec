/*
 * Tests ChangePasswordActivity and the ForgetPasswordActivity reached from it. Each test logs in
 * with the teacher session and opens the change screen with changePassword. It fills the fields
 * and taps, then checks the toast, whether the screen finished, and the fields of the last uppwd
 * or upcodepwd request. forgotPassword always reaches the forgot screen through the change
 * screen's link.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static com.mivorix.mechanism.jobs.AccountLoginTest.last;
import static com.mivorix.mechanism.jobs.AccountLoginTest.toast;
import static com.mivorix.mechanism.jobs.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChangePasswordActivity;
import com.mivorix.mechanism.activity.ForgetPasswordActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A10 change password (old + new + confirm) and A11 forgot password (SMS code to the stored phone). */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    @Before
    public void freshDevice() throws Exception {
        AccountLoginTest.resetSingletons();
    }

    private static Activity changePassword() {
        // Running the looper for 100 ms lets the screen bind its views before they are typed into.
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        AppHost.run(100);
        return activity;
    }

    /**
     * Always sets all three fields, so a later fill fully replaces the previous values.
     */
    private static void fill(Activity activity, String old, String fresh, String again) {
        type(activity, R.id.change_old_password, old);
        type(activity, R.id.change_new_pass, fresh);
        type(activity, R.id.change_confirm_pass, again);
    }

    @Test
    public void changePasswordSendsOldAndNewAndCloses() {
        AppHost.session("teacher");
        Activity activity = changePassword();
        // The success test shows abc123 is the current password the backend accepts for this
        // session.
        fill(activity, "abc123", "new45678", "new45678");
        click(activity, R.id.change_pass_bt);

        // Finishing is the success signal; the request is asynchronous, so the test polls.
        assertTrue(AppHost.waitFor(activity::isFinishing, 10000));
        assertEquals("修改密码成功", toast());
        BackendStandIn.Call call = last("/api/v1/uppwd");
        assertEquals("abc123", call.fields.get("pwd"));
        assertEquals("new45678", call.fields.get("pwdnew"));
        assertEquals("new45678", call.fields.get("pwdre"));
    }

    @Test
    public void changePasswordMistakesShowTheirMessages() {
        AppHost.session("teacher");
        Activity activity = changePassword();
        fill(activity, "abc123", "", "");
        // With empty new and confirm fields the button is disabled, so no tap is tried.
        assertFalse(activity.findViewById(R.id.change_pass_bt).isEnabled());

        fill(activity, "abc123", "new45678", "new45679");
        click(activity, R.id.change_pass_bt);
        // Mismatch and same-as-old are checked on the device, so their toasts appear without a
        // request.
        assertEquals("新密码和确认密码不一致，请重新输入", toast());

        fill(activity, "abc123", "abc123", "abc123");
        click(activity, R.id.change_pass_bt);
        assertEquals("新密码和当前密码一致，请重新输入", toast());

        // A wrong old password is only caught by the backend, so the test waits for the toast and
        // the screen stays open.
        fill(activity, "not-mine", "new45678", "new45678");
        click(activity, R.id.change_pass_bt);
        assertTrue(AppHost.waitFor(() -> "原密码错误".equals(toast()), 10000));
        assertFalse(activity.isFinishing());
    }

    private static Activity forgotPassword() {
        Activity change = changePassword();
        // The forget link finishes the change screen and starts the forgot screen, which the 200
        // ms run brings to the front.
        click(change, R.id.change_forget_password);
        assertTrue(change.isFinishing());
        Activity forgot = AppHost.run(200);
        assertTrue(forgot instanceof ForgetPasswordActivity);
        return forgot;
    }

    @Test
    public void forgotPasswordResetsWithSmsCodeToStoredPhone() {
        String phone = AppHost.session("teacher").getPhone();
        Activity forgot = forgotPassword();
        // The field shows the session's stored phone with its middle digits masked, not an
        // editable number.
        assertEquals("138****1001", ((TextView) forgot.findViewById(R.id.change_pas_edit)).getText().toString());
        click(forgot, R.id.change_pas_get_vc);
        assertTrue(AppHost.waitFor(() -> AppHost.backend().codeFor(phone) != null, 10000));
        // The code request sent from this screen carries name login.
        assertEquals("login", last("/api/v1/getcode").fields.get("name"));
        type(forgot, R.id.change_pas_verify_code, AppHost.backend().codeFor(phone));
        type(forgot, R.id.input_new_password, "reset888");
        type(forgot, R.id.input_confirm_password, "reset889");
        click(forgot, R.id.change_pass_next_step);
        assertTrue(AppHost.waitFor(() -> "两次密码不一致".equals(toast()), 10000)); // the code stays good
        type(forgot, R.id.input_confirm_password, "reset888");
        click(forgot, R.id.change_pass_next_step);

        assertTrue(AppHost.waitFor(forgot::isFinishing, 10000));
        assertEquals("修改成功", toast());
        assertEquals("reset888", last("/api/v1/upcodepwd").fields.get("pwdnew"));
    }

    @Test
    public void forgotPasswordWithWrongCodeShowsTheMessage() {
        AppHost.session("teacher");
        Activity forgot = forgotPassword();
        // A code the backend never issued, with matching passwords, so only the code check can
        // fail.
        type(forgot, R.id.change_pas_verify_code, "000000");
        type(forgot, R.id.input_new_password, "reset888");
        type(forgot, R.id.input_confirm_password, "reset888");
        click(forgot, R.id.change_pass_next_step);
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(toast()), 10000));
        assertFalse(forgot.isFinishing());
    }
}
