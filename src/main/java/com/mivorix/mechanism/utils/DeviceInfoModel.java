package com.mivorix.mechanism.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device information sent with the login log.
 */
public class DeviceInfoModel {

    private static DeviceInfoModel instance;

    public static synchronized DeviceInfoModel getInstance() {
        if (instance == null) {
            instance = new DeviceInfoModel();
        }
        return instance;
    }

    /**
     * Screen resolution as "width*height" in pixels, e.g. "1080*1920".
     */
    public String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
