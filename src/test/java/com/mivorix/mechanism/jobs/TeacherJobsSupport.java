package com.mivorix.mechanism.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What the teacher-side job tests do as the user does it: find texts, turn wheels, pick photos. */
final class TeacherJobsSupport {
    private TeacherJobsSupport() {
    }

    /** Requests before this index were made by earlier tests (the stand-in lives for the whole run). */
    private static int firstCall;

    /** Call at the start of each test: later look-ups see only this test's requests. */
    static void forgetEarlierCalls() {
        firstCall = AppHost.backend().calls().size();
    }

    private static List<BackendStandIn.Call> calls() {
        List<BackendStandIn.Call> all = AppHost.backend().calls();
        return all.subList(Math.min(firstCall, all.size()), all.size());
    }

    /** This test's last request to a path, or null. */
    static BackendStandIn.Call lastCall(String path) {
        BackendStandIn.Call found = null;
        for (BackendStandIn.Call call : calls()) {
            if (call.path.equals(path)) {
                found = call;
            }
        }
        return found;
    }

    static int countCalls(String path) {
        int n = 0;
        for (BackendStandIn.Call call : calls()) {
            if (call.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The stand-in's answer for a path as data.json has it, to change for one test. */
    static JSONObject dataOf(String path) throws IOException {
        JSONObject data = JSON.parseObject(com.mivorix.mechanism.backend.BackendStandIn.day(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()),
                StandardCharsets.UTF_8)));
        return data.getJSONObject(path);
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** A shown text in any window on screen (activities, dialogs, popups), the newest first. */
    static TextView findInWindows(String text) {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view as a finger would: the nearest clickable one of it and its parents takes the tap. */
    static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.isClickable() && target.isEnabled()) {
            target.performClick();
        }
        AppHost.run(200);
    }

    /** Taps the shown text in the newest window holding it (waiting for it to come up). */
    static void tap(String text) {
        AppHost.waitFor(() -> findInWindows(text) != null, 5000);
        TextView view = findInWindows(text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        tap(view);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Turns a wheel to an index as a finger would (the change is reported to its listener). */
    static void turnWheel(NumberPicker wheel, int index) {
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    static List<NumberPicker> wheels(View root) {
        List<NumberPicker> out = new ArrayList<>();
        collectWheels(root, out);
        return out;
    }

    private static void collectWheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the host hand the opener what a finished child screen set as its result. */
    static Activity deliverResult(Activity opener, Activity child) {
        org.junit.Assert.assertTrue(child.isFinishing());
        AppHost.run(300);
        return opener;
    }

    /** A small picture in the device's storage, as the gallery would hand it over. */
    static Uri pictureFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the gallery the app opened (ACTION_PICK) with the given picture. */
    static void answerGallery(Activity opener, Uri picture) {
        Intent pick = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(opener).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_PICK.equals(next.intent.getAction())) {
                pick = next.intent;
            }
        }
        if (pick == null) {
            throw new AssertionError("no gallery was opened");
        }
        shadowOf(opener).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
