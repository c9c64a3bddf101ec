package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.fragment.institu.InstitutionMineFragment;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.AppUserMsgOpenHelper;
import com.mivorix.mechanism.utils.dao.UserMsgDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Steps the institution job tests share: signing in, finding pages, rows, dialogs and requests. */
final class InstitutionSteps {
    private static final Map<String, Object> replaced = new HashMap<>();

    private InstitutionSteps() {
    }

    /** A signed-in institution on a fresh device (singletons of the last test dropped). */
    static void signIn() throws Exception {
        ((Map<?, ?>) field(SPUtils.class, "INSTANCES").get(null)).clear();
        field(UserMsgDao.class, "instance").set(null, null);
        field(AppUserMsgOpenHelper.class, "instance").set(null, null);
        AppHost.session("agency");
    }

    /** The institution's main screen, opened as after login, with its pages loaded. */
    static InstitutionMainActivity openMain() {
        InstitutionMainActivity main = (InstitutionMainActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), InstitutionMainActivity.class));
        AppHost.run(600);
        return main;
    }

    /** Signed in (without the fresh device), the main screen opened on its Mine tab; returns the tab's view. */
    static View openMine() {
        AppHost.session("agency");
        InstitutionMainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_item_mine);
        AppHost.run(300);
        return page(main, InstitutionMineFragment.class).getView();
    }

    static Activity open(Class<? extends Activity> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity activity = AppHost.start(intent);
        AppHost.run(600);
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Answers the test gives for a path until the test ends (restore() puts the stand-in's back). */
    static void answer(String path, Object value) {
        if (!replaced.containsKey(path)) {
            replaced.put(path, com.alibaba.fastjson.JSON.parseObject(readData()).get(path));
        }
        AppHost.backend().put(path, value);
    }

    static void restore() {
        for (Map.Entry<String, Object> e : replaced.entrySet()) {
            AppHost.backend().put(e.getKey(), e.getValue());
        }
        replaced.clear();
    }

    /** The stand-in's data file as it is on disk. */
    static String readData() {
        try {
            return com.mivorix.mechanism.backend.BackendStandIn.day(new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/backend/data.json").toPath()),
                    java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap as the user makes it: the click, then the frame it is handled in (ButterKnife lets one click a frame). */
    static void tap(View view) {
        assertTrue("cannot tap " + view, view.performClick());
        AppHost.run(100);
    }

    /** A click and the main looper idled, without running the clock or starting the activities asked for. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked for (not started). */
    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The finished child's result reaches the parent (the host hands it over as the system does). */
    static void returnResult(Activity parent, Activity child) {
        AppHost.run(100);
    }

    static int mark() {
        return AppHost.backend().calls().size();
    }

    /** Waits for a request to a path made after the mark, and returns the last such once its answer has arrived. */
    static BackendStandIn.Call request(int mark, String path) {
        BackendStandIn.Call found = lastCall(path, mark, 10000);
        AppHost.run(300); // its answer arrives
        return found;
    }

    /** Waits up to 5 s for a request to a path made from the index on, and returns the last such. */
    static BackendStandIn.Call awaitCall(String path, int from) {
        return lastCall(path, from, 5000);
    }

    private static BackendStandIn.Call lastCall(String path, int from, long millis) {
        assertTrue("no request to " + path, AppHost.waitFor(() -> !callsTo(path, from).isEmpty(), millis));
        List<BackendStandIn.Call> found = callsTo(path, from);
        return found.get(found.size() - 1);
    }

    static boolean requested(int mark, String path) {
        return !callsTo(path, mark).isEmpty();
    }

    /** The requests to a path made from the index on, in order. */
    static List<BackendStandIn.Call> callsTo(String path, int from) {
        List<BackendStandIn.Call> all = AppHost.backend().calls();
        List<BackendStandIn.Call> out = new ArrayList<>();
        for (BackendStandIn.Call c : all.subList(from, all.size())) {
            if (c.path.equals(path)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Waits until the latest toast says the text. */
    static void toast(String text) {
        assertTrue("toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"",
                AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The row view of a recycler at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits until the latest dialog is showing and is of the class. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> cls) {
        assertTrue("no " + cls.getSimpleName() + " shown", AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return cls.isInstance(d) && d.isShowing();
        }, 10000));
        return (T) ShadowDialog.getLatestDialog();
    }

    /** The first view under root showing exactly the text. */
    static TextView text(View root, String text) {
        TextView found = findText(root, text);
        assertNotNull("no \"" + text + "\" shown", found);
        return found;
    }

    static TextView findText(View root, String text) {
        return findText(root, text, false);
    }

    /** The first view under root on screen and showing exactly the text. */
    static TextView findShownText(View root, String text) {
        return findText(root, text, true);
    }

    private static TextView findText(View root, String text, boolean shownOnly) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && (!shownOnly || root.isShown())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text, shownOnly);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
