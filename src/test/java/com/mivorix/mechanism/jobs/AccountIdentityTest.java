/*
 * Checks that picking an identity on ChooiceIdentityActivity, or switching identity from the
 * teacher's home, opens the matching main screen and records the choice for the phone in
 * UserMsgDao. Each test clears the shared singletons first. It then logs in through
 * AppHost.session, starts a screen, taps with AccountLoginTest.click and polls AppHost.top() until
 * the expected activity is in front. clickText and find let a test tap a dialog row by its visible
 * text.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.AccountLoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.ChooiceIdentityActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.AuthenticationPopup;
import com.netease.nim.musiceducation.AuthPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


/** A6 choose identity (teacher, student, institution) and A7 switch identity, kept in UserMsgDao. */
@RunWith(RobolectricTestRunner.class)
public class AccountIdentityTest {

    /**
     * Runs before every test, so preferences, the identity database and the event bus are built
     * against this test's application and not the previous one's.
     */
    @Before
    public void freshDevice() throws Exception {
        AccountLoginTest.resetSingletons();
    }

    /** Logged in, but this device has no identity for the phone yet (first login). */
    private static String firstLogin(String identity) {
        // AppHost.session logs in as the given identity and returns the account; its phone is the
        // key of the identity table.
        String phone = AppHost.session(identity).getPhone();
        // Deleting this phone's row makes the device look as if the phone had never chosen an
        // identity, so the choice screen behaves as on a first login.
        UserMsgDao.getInstance(RuntimeEnvironment.getApplication()).delete(phone);
        return phone;
    }

    private static UserMsgDao identities() {
        // Fetched on each call because resetSingletons drops the cached instance between tests.
        return UserMsgDao.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingApprovedTeacherOpensTeacherMainAndIsRemembered() {
        String phone = firstLogin("teacher");
        Activity choose = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChooiceIdentityActivity.class));
        click(choose, R.id.teacher_button);
        // Routing waits on backend answers, so the test polls for up to 15 seconds instead of
        // asserting right after the tap.
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TeacherMainActivity, 15000));
        assertEquals("teacher", identities().queryPhone(phone));
        // Choosing teacher also sets the user type kept in AuthPreferences to 1.
        assertEquals(1, AuthPreferences.getKeyUserType());
        // The choice screen finishes itself, so going back does not return to it.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void choosingStudentWithDetailsOrApprovedInstitutionOpensTheirMainScreens() {
        String phone = firstLogin("student");
        Activity choose = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChooiceIdentityActivity.class));
        click(choose, R.id.student_button);
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof StudentMainActivity, 15000));
        assertEquals("student", identities().queryPhone(phone));

        // A second account on the same device; firstLogin clears the agency phone's row so the
        // choice screen offers all identities again.
        phone = firstLogin("agency");
        choose = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChooiceIdentityActivity.class));
        click(choose, R.id.agency_button);
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof InstitutionMainActivity, 15000));
        assertEquals("agency", identities().queryPhone(phone));
        // Choosing agency stores the institution's details as JSON under agencyInfo, and for this
        // account that JSON carries state 3.
        assertEquals(3, JSON.parseObject(SPUtils.getInstance().getString("agencyInfo")).getIntValue("state"));
    }

    @Test
    public void teacherWithoutRecordIsOfferedTheAuthForm() {
        // Passing an explicit phone logs in as a different account than the default teacher
        // session.
        String phone = AppHost.session("teacher", "13722229001").getPhone(); // a new user: no teacher record
        identities().delete(phone);
        Activity choose = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChooiceIdentityActivity.class));
        click(choose, R.id.teacher_button);
        // The popup appears only after the backend answers, so the test waits until it is both the
        // latest dialog and showing.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthenticationPopup
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        clickText(ShadowDialog.getLatestDialog(), "去认证");
        // Running the looper for 300 ms brings the started form activity to the front.
        assertTrue(AppHost.run(300) instanceof CompleteTeacherInformationActivity);
        // Going to the form stores no identity, so queryPhone gives the empty string for this
        // phone.
        assertEquals("", identities().queryPhone(phone));
    }

    @Test
    public void teacherSwitchesToInstitutionFromMyTab() {
        String phone = AppHost.session("teacher", "13800001002").getPhone(); // 陈雅琴 also runs 琴韵艺术学校
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        // Lets the teacher home lay out and load before its switch item is tapped.
        AppHost.run(500);
        click(main, R.id.switch_identity_item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // performClick returns true only when a listener is attached, so the assert also proves
        // the row is wired.
        assertTrue(dialog.findViewById(R.id.institution_identity_item).performClick());
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof InstitutionMainActivity, 15000));
        assertEquals("agency", identities().queryPhone(phone));
        assertFalse(SPUtils.getInstance().getString("agencyInfo").isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchingThroughIdentityChoiceAndPickingTheCurrentOneJustCloses() {
        String phone = AppHost.session("teacher").getPhone();
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        AppHost.run(500);
        click(main, R.id.switch_identity_item);
        // Picking the teacher row from the switch dialog leads to ChooiceIdentityActivity, not
        // straight to a main screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.teacher_identity_item).performClick());
        Activity choose = AppHost.run(300);
        assertTrue(choose instanceof ChooiceIdentityActivity);
        click(choose, R.id.teacher_button);
        // Picking the identity already in use only finishes the choice screen, and the stored
        // identity stays teacher.
        assertTrue(choose.isFinishing());
        assertEquals("teacher", identities().queryPhone(phone));

        // Starting the same intent again gives a fresh choice screen, where a different identity
        // is picked.
        choose = AppHost.start(choose.getIntent());
        click(choose, R.id.student_button);
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof StudentMainActivity, 15000));
        assertEquals("student", identities().queryPhone(phone));
    }

    /** Taps the row or button showing the text (lists fill their rows on layout). */
    static void clickText(Dialog dialog, String text) {
        View decor = dialog.getWindow().getDecorView();
        // Dialog views are not measured until laid out; measuring at 1080 wide and up to 1920 tall
        // makes list adapters create their rows, so their text can be found.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        View view = find(decor, text);
        assertTrue("no \"" + text + "\" in dialog", view != null);
        // The matching TextView often sits inside a row whose ancestor holds the listener, so the
        // loop climbs parents until one has a listener or the root is reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        // Runs the looper briefly so the click's effects, such as a started activity, happen
        // before the caller checks them.
        AppHost.run(100);
    }

    /**
     * Depth-first search that returns the first TextView whose text exactly equals the string, or
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
