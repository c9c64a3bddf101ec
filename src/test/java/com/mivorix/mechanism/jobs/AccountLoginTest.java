/*
 * Tests LoginRegisterActivity's password and SMS-code logins, their error toasts, and routing by
 * the identity stored on the device. It also holds the helpers the other job tests import
 * statically. Each test calls resetSingletons first, adds accounts through AppHost.backend(), and
 * drives the screen with type and click. It then checks the requests the backend recorded (found
 * with last) and the token and phone written to SPUtils.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.LoginRegisterActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.AppUserMsgOpenHelper;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.netease.nimlib.inprocess.InProcessNim;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** A3: login by password or by SMS code, then routing by the identity stored on this device. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * The phone used by the password tests, each of which first adds it with password pw123456.
     */
    private static final String PHONE = "13911112222";

    @Before
    public void freshDevice() throws Exception {
        resetSingletons();
    }

    @Test
    public void passwordLoginStoresTokenLogsIntoImAndOpensStoredIdentity() {
        // Adds the account, so the backend accepts this phone and password.
        AppHost.backend().addAccount(PHONE, "pw123456");
        // With a stored teacher identity, login skips the identity choice and opens
        // TeacherMainActivity.
        storeIdentity(PHONE, "teacher");
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        // Lets the login screen finish setting up before its fields are filled.
        AppHost.run(200);
        type(login, R.id.login_edt_phone, PHONE);
        type(login, R.id.login_edt_pwd, "pw123456");
        click(login, R.id.login);

        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TeacherMainActivity, 15000));
        assertTrue(login.isFinishing()); // the login screen does not stay under the teacher's home
        // last returns the newest recorded request to the path, so the fields checked are those of
        // this login.
        BackendStandIn.Call call = last("/api/v1/login");
        assertEquals(PHONE, call.fields.get("phone"));
        assertEquals("pw123456", call.fields.get("password"));
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertEquals(PHONE, SPUtils.getInstance().getString("userPhone"));
        assertEquals(AppHost.backend().account(PHONE).getString("referral_code"), InProcessNim.currentAccount()); // its own user
    }

    @Test
    public void smsCodeLoginWithoutStoredIdentityOpensIdentityChoice() {
        // A phone with no stored identity on this device.
        String phone = "13911113333";
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        AppHost.run(200);
        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(1).select();
        type(login, R.id.login_edt_phone, phone);
        // Asking for a code makes the backend issue one for this phone; the test waits until
        // codeFor returns it, then types that exact code.
        click(login, R.id.login_get_vc);
        assertTrue(AppHost.waitFor(() -> AppHost.backend().codeFor(phone) != null, 10000));
        type(login, R.id.login_edt_vc, AppHost.backend().codeFor(phone));
        click(login, R.id.login);

        // No identity is stored for this phone, so routing ends on the choice screen.
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof ChooiceIdentityActivity, 15000));
        assertEquals(phone, last("/api/v1/code_login").fields.get("phone"));
        assertEquals(phone, SPUtils.getInstance().getString("userPhone"));
    }

    @Test
    public void loginMistakesShowTheirMessages() {
        AppHost.backend().addAccount(PHONE, "pw123456");
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        AppHost.run(200);
        type(login, R.id.login_edt_phone, PHONE);
        // Without a password the screen rejects the login itself and sends no request, so the
        // toast can be checked right after the click.
        click(login, R.id.login);
        assertEquals(login.getString(R.string.phone_pwd_empty), toast());

        type(login, R.id.login_edt_pwd, "wrong");
        click(login, R.id.login);
        // A wrong password is only detected by the backend, so the test waits for its toast.
        assertTrue(AppHost.waitFor(() -> "密码错误".equals(toast()), 10000));
        assertTrue(AppHost.top() instanceof LoginRegisterActivity);
        // A failed login leaves the token empty.
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());

        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The SMS tab keeps the typed phone; a code the backend never issued gets the error toast.
        type(login, R.id.login_edt_vc, "000000");
        click(login, R.id.login);
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(toast()), 10000));
    }

    // ---- helpers ----

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        // Idling the main looper runs posted work, including ButterKnife's re-enable of clicks;
        // without it the next tap in the same test would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null until a toast is shown; callers compare with a literal's equals, so null is
        // handled.
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built from a custom view has no text recorded by the shadow, so the text is read
        // from that view instead.
        if (text == null && toast.getView() instanceof TextView) {
            text = ((TextView) toast.getView()).getText().toString();
        }
        return text;
    }

    static BackendStandIn.Call last(String path) {
        // Scans every recorded call and keeps the last match; with no match it throws
        // AssertionError, which fails the test.
        BackendStandIn.Call found = null;
        for (BackendStandIn.Call call : AppHost.backend().calls()) {
            if (call.path.equals(path)) {
                found = call;
            }
        }
        if (found == null) {
            throw new AssertionError("no request to " + path);
        }
        return found;
    }

    static void storeIdentity(String phone, String identity) {
        // Builds the UserMsg that UserMsgDao.update writes, so the login routing finds this
        // identity.
        UserMsg user = new UserMsg();
        user.setPhoto(phone);
        user.setIdentity(identity);
        UserMsgDao.getInstance(RuntimeEnvironment.getApplication()).update(user);
    }

    /** Singletons that keep the previous test's application (preferences, database) are dropped. */
    static void resetSingletons() throws Exception {
        AppHost.backend(); // the app's backend setting points at the stand-in from the start
        ((Map<?, ?>) field(SPUtils.class, "INSTANCES").get(null)).clear();
        // The DAO and its open helper are both nulled, so the identity database is reopened for
        // this application.
        field(UserMsgDao.class, "instance").set(null, null);
        field(AppUserMsgOpenHelper.class, "instance").set(null, null);
        field(EventBus.class, "defaultInstance").set(null, null); // screens of earlier tests stay subscribed
        // Set to true so the first tap of this test is not swallowed by the debounce.
        field(DebouncingOnClickListener.class, "enabled").set(null, true); // its re-enable may have been dropped
    }

    /**
     * Reflection reaches the private static fields; a renamed field makes getDeclaredField throw
     * and fails every test's setup.
     */
    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
