package com.mivorix.mechanism.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities for BaseActivity and BaseFragment. A Context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
public class ActivityLauncher {

    public static void activityLauncher(Context context, Class<?> cls) {
        launcherExtras(context, cls, null);
    }

    /**
     * bundle may be null.
     */
    public static void launcherExtras(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launcherResult(int requestCode, Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Without an Activity there is no result to receive, so the target is only started.
     */
    public static void launcherResult(int requestCode, Context context, Class<? extends Activity> cls) {
        if (context instanceof Activity) {
            launcherResult(requestCode, (Activity) context, cls, null);
        } else {
            activityLauncher(context, cls);
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
