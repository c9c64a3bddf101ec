package com.mivorix.mechanism;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.mivorix.mechanism.backend.BackendStandIn;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as Android does it: the backend stand-in, the setting that points the app at it,
 * starting the activities the app asks for, and running the main looper while answers arrive.
 */
public final class AppHost {
    private static BackendStandIn backend;
    private static Object application;
    private static Activity top;
    /** Each activity started for a result: the activity that asked and the intent it sent. */
    private static final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();
    /** The activities open in this test, oldest first, and those the host paused under a newer one. */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> started = new java.util.LinkedHashMap<>();
    private static final java.util.Set<Activity> paused = new java.util.HashSet<>();

    private AppHost() {
    }

    /**
     * The backend stand-in, started once per JVM and put back to data.json's records for each test (each
     * test has its own application); the app's base-URL setting points at it.
     */
    public static synchronized BackendStandIn backend() {
        try {
            if (backend == null) {
                backend = new BackendStandIn(0);
            } else if (application != RuntimeEnvironment.getApplication()) {
                backend.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        application = RuntimeEnvironment.getApplication();
        System.setProperty("mechanism.baseUrl", backend.baseUrl());
        return backend;
    }

    /**
     * A signed-in user of the given identity ("teacher", "student" or "agency"), kept as the app keeps
     * it after login and identity choice: the stand-in's tokens in SPUtils, the identity in UserMsgDao,
     * the institution record in "agencyInfo", and the IM login made. The stand-in's seeded accounts: teacher
     * 李明, student 王小雨, the institution's owner 赵海.
     */
    public static LoginRegisterData session(String identity) {
        return session(identity, "teacher".equals(identity) ? "13800001001" : "student".equals(identity) ? "13900002001" : "13700003001");
    }

    /** The same for the account of a phone (a phone the stand-in doesn't know is a new user). */
    public static LoginRegisterData session(String identity, String phone) {
        clicksEnabled();
        backend().addAccount(phone, "abc123");
        LoginRegisterData data = JSON.parseObject(JSON.parseObject(call("/api/v1/login",
                new FormBody.Builder().add("phone", phone).add("password", "abc123").build())).getString("data"),
                LoginRegisterData.class);
        SPUtils.getInstance().setLoginRegister(data);
        UserMsg user = new UserMsg();
        user.setPhoto(phone);
        user.setIdentity(identity);
        UserMsgDao.getInstance(RuntimeEnvironment.getApplication()).update(user);
        if ("agency".equals(identity)) {
            SPUtils.getInstance().put("agencyInfo", JSON.parseObject(call("/api/v1/store/show", null, data.getAccess_token())).getString("data")); // the caller's own
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(data.getReferral_code(), data.getImToken()));
        shadowOf(Looper.getMainLooper()).idle();
        return data;
    }

    private static String call(String path, FormBody form) {
        return call(path, form, null);
    }

    private static String call(String path, FormBody form, String token) {
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + path);
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (okhttp3.Response response = new OkHttpClient().newCall(form == null ? request.build()
                : request.post(form).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        backend();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would. */
    public static Activity start(Intent intent) {
        backend();
        clicksEnabled();
        open(); // forgets an earlier test's activities
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            top = controller.get();
            started.put(top, controller);
            return top;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife ignores clicks until a main-looper post enables them again; a test that ends right after
     * a click leaves that post unrun, so every later test would lose its clicks.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity started last (by the host or by the app). */
    public static Activity top() {
        return top;
    }

    /**
     * Runs the main looper (and the clock) for the given time, starting every activity the app asks
     * for on the way. Returns the activity on top.
     */
    public static Activity run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            step();
            sleep(); // answers and images arrive on other threads in real time
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        step();
        return top;
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                Activity caller = open();
                Activity child = start(next);
                if (caller != null) {
                    if (paused.add(caller)) {
                        started.get(caller).pause(); // under the new one, as the system does
                    }
                    if (requestCode(next) >= 0) {
                        callers.put(child, new Object[]{caller, next});
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (Activity finished : new java.util.ArrayList<>(started.keySet())) {
            if (finished.isFinishing()) {
                ActivityController<? extends Activity> controller = started.remove(finished);
                if (!paused.remove(finished)) {
                    controller.pause();
                }
                Object[] request = callers.remove(finished); // setResult + finish → the caller's onActivityResult
                if (request != null) {
                    shadowOf((Activity) request[0]).receiveResult((Intent) request[1], shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                }
                Activity back = open();
                if (back != null && paused.remove(back)) {
                    started.get(back).resume(); // on top again
                }
                controller.stop().destroy(); // as the system does, with the windows the activity left open
                for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (ownerOf(dialog) == finished && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** A finger's event of one gesture (begun at down) on a screen or dialog, in window coordinates. */
    public static void touch(android.view.Window.Callback screen, long down, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
        run(50);
    }

    /** The activity a dialog was made for (its context, unwrapped), or null. */
    public static Activity ownerOf(android.app.Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The newest activity still open (in this test). */
    private static Activity open() {
        if (!started.isEmpty() && started.keySet().iterator().next().getApplication() != RuntimeEnvironment.getApplication()) {
            started.clear(); // an earlier test's
            callers.clear();
            paused.clear();
        }
        Activity open = null;
        for (Activity activity : started.keySet()) {
            open = activity.isFinishing() ? open : activity;
        }
        return open;
    }

    /** The request code an intent was started with (-1: not for a result), as the host recorded it. */
    private static int requestCode(Intent intent) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                    ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            java.lang.reflect.Method find = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object target = find.invoke(instrumentation, intent);
            java.lang.reflect.Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Writes a PNG of the activity's window. */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) { // the dialog's window over the screen
            View window = dialog.getWindow().getDecorView();
            boolean bottom = (dialog.getWindow().getAttributes().gravity & android.view.Gravity.BOTTOM) == android.view.Gravity.BOTTOM;
            canvas.drawColor(0x99000000);
            canvas.translate((width - window.getWidth()) / 2f, bottom ? height - window.getHeight() : (height - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Writes the activity's view tree, one view a line. */
    public static void dumpViews(Activity activity, String file) throws IOException {
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(activity.getWindow().getDecorView(), "", out);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
