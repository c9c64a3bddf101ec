/*
 * Relays the application's activity lifecycle to one listener as app-wide events: front, back, and
 * every resume. register must run before the first activity starts, or that start is never
 * counted.
 */
package com.mivorix.mechanism.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台切换监听。Counts started activities: the app comes to the front when the count goes from
 * 0 to 1 and goes to the background when it drops back to 0.
 */
public class IsForeBackGroundActivityCallback implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;
    private OnAppStatusListener listener;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // A second screen opening over the first takes the count from 1 to 2 and reports nothing.
        if (startedCount == 1 && listener != null) {
            listener.onFront(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unlike front and back, this fires for every activity each time it resumes.
        if (listener != null) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Switching screens reports nothing: the new activity starts (count 2) before the old one
        // stops (count 1), so only the last visible one stopping reaches 0.
        if (startedCount == 0 && listener != null) {
            listener.onBack(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnAppStatusListener {
        /**
         * 应用切到前台
         */
        void onFront(Activity activity);

        /**
         * 应用切到后台
         */
        void onBack(Activity activity);

        void onResume(Activity activity);
    }
}
