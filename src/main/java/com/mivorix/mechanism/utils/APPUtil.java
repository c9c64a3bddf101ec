package com.mivorix.mechanism.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * App information helpers.
 */
public class APPUtil {

    /**
     * versionName of the installed app; "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A resource as an "android.resource://package/id" URI string, usable as a Glide model or as a
     * placeholder entry in an image list.
     */
    public static String getMipmap(Context context, int resId) {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    /**
     * A random UUID string such as "3f2b...-..."; callers strip the dashes.
     */
    public static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Opens the system settings (from the "network unavailable" bar).
     */
    public static void startToSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
