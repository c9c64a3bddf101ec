package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.backend.BackendStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/** Steps the student job tests share: the signed-in student's main screen, taps, rows, toasts, requests. */
final class StudentJobsSupport {
    private StudentJobsSupport() {
    }

    /** Signs the student in and opens the main screen as the identity routing does. */
    static StudentMainActivity studentMain() {
        AppHost.session("student");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StudentMainActivity.class));
        return (StudentMainActivity) AppHost.run(500);
    }

    /** Starts a screen of the app with the extras its caller would put in. */
    static Activity open(Class<? extends Activity> screen, android.os.Bundle extras) {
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

    /** The request of the path the app sent last after the first `from` requests, waiting for it. */
    static BackendStandIn.Call request(int from, String path) {
        BackendStandIn.Call[] found = new BackendStandIn.Call[1];
        AppHost.waitFor(() -> {
            List<BackendStandIn.Call> calls = AppHost.backend().calls();
            for (int i = calls.size() - 1; i >= from; i--) {
                if (calls.get(i).path.equals(path)) {
                    found[0] = calls.get(i);
                    return true;
                }
            }
            return false;
        }, 8000);
        assertNotNull("no request to " + path, found[0]);
        return found[0];
    }

    static int requestCount() {
        return AppHost.backend().calls().size();
    }

    /** Taps a view as a finger would (click on a clickable view). */
    static void tap(View view) {
        assertTrue("view not shown: " + view, view.isShown() || view.getVisibility() == View.VISIBLE);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to the row, lays it out and taps it. */
    static void tapRow(RecyclerView list, int position) {
        rowView(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view holding one row of a list (scrolled into place and laid out). */
    static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The text of the latest toast, plain or with a custom text view (FilletToast). */
    static String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if ((text == null || text.isEmpty()) && toast != null && toast.getView() instanceof TextView) {
            text = ((TextView) toast.getView()).getText().toString();
        }
        return text;
    }

    /** Waits until the latest toast says the text. */
    static boolean toastShown(String text) {
        return AppHost.waitFor(() -> text.equals(lastToast()), 8000);
    }

    /** The first view under root whose text is the given text. */
    static TextView findText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
