/*
 * Turns each connectivity broadcast into one connected flag, read from the active network. The
 * flag goes first to the static listener BaseActivity.netEvent, when one is set, and then to
 * EventBus subscribers.
 */
package com.mivorix.mechanism.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivorix.mechanism.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态广播接收器。Registered by BaseActivity for CONNECTIVITY_ACTION; every change is posted
 * on EventBus as a Boolean (true = connected), which BaseActivity.onNetworkChangeEvent receives.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is dropped without notifying anyone.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (BaseActivity.netEvent != null) {
            BaseActivity.netEvent.onChangeListener(connected);
        }
        EventBus.getDefault().post(connected);
    }

    /**
     * 网络变化监听
     */
    public interface NetChangeListener {
        void onChangeListener(boolean isConnected);
    }
}
