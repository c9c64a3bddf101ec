package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Steps the Common* job tests share: opening screens, requests sent, taps and drags, stored values. */
final class CommonSteps {
    private CommonSteps() {
    }

    /** Starts a screen with the extras its caller would put in. */
    static Activity open(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return AppHost.start(intent);
    }

    /** Runs the app until the activity on top is of the given class. */
    static <T extends Activity> T waitForTop(Class<T> screen) {
        assertTrue("expected " + screen.getSimpleName() + " on top, was " + AppHost.top(),
                AppHost.waitFor(() -> screen.isInstance(AppHost.top()), 8000));
        return screen.cast(AppHost.top());
    }

    static int mark() {
        return AppHost.backend().calls().size();
    }

    /** The last request to the path after the first `from` requests, waiting for it to arrive. */
    static BackendStandIn.Call request(int from, String path) {
        BackendStandIn.Call[] found = new BackendStandIn.Call[1];
        AppHost.waitFor(() -> (found[0] = find(from, path)) != null, 8000);
        if (found[0] == null) {
            List<BackendStandIn.Call> calls = AppHost.backend().calls();
            throw new AssertionError("no " + path + " after #" + from + ": " + calls.subList(from, calls.size()));
        }
        return found[0];
    }

    static BackendStandIn.Call find(int from, String path) {
        List<BackendStandIn.Call> calls = AppHost.backend().calls();
        for (int i = calls.size() - 1; i >= from; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** A drag by dy pixels (negative: upwards) across the view, as a finger would. */
    static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy < 0 ? view.getHeight() * 0.9f : view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The first view under root showing exactly the text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** Taps row `position` of a list (laid out first), as a finger on that row would. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(50);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out; items: " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The signed-in student's main screen on its Mine tab (where the common jobs are listed). */
    static com.mivorix.mechanism.activity.student.StudentMainActivity studentMine() {
        AppHost.session("student");
        open(com.mivorix.mechanism.activity.student.StudentMainActivity.class, null);
        com.mivorix.mechanism.activity.student.StudentMainActivity main = waitForTop(
                com.mivorix.mechanism.activity.student.StudentMainActivity.class);
        AppHost.run(300);
        main.findViewById(com.mivorix.mechanism.R.id.tab_mine).performClick();
        AppHost.run(300);
        return main;
    }

    /** What the app stored (through SPUtils) in the named preferences file. */
    static android.content.SharedPreferences stored(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
