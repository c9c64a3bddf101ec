/*
 * Keeps the application context and the current account in static fields. setAccount also hands
 * the account to NimUIKit. init stores the caller's application context rather than the caller
 * itself.
 */
package com.mivorix.mechanism.receive;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

public class DemoCache {
    private static Context appContext;
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
