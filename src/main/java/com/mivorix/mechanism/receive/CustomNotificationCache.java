/*
 * Keeps one process-wide list of custom notifications, newest first, created through the holder
 * class on the first getInstance call; null and already-present notifications are ignored on add.
 */
package com.mivorix.mechanism.receive;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.LinkedList;
import java.util.List;

public class CustomNotificationCache {

    public static CustomNotificationCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 新通知插到最前面，已缓存的不重复添加
    public void addNotification(CustomNotification notification) {
        if(notification == null) {
            return;
        }
        List<CustomNotification> messages = notifications;
        // contains compares with equals and scans the whole LinkedList, so each add costs time
        // linear in the cache size.
        if (!messages.contains(notification)) {
            messages.add(0, notification);
        }
    }

    private List<CustomNotification> notifications = new LinkedList<>();


    public static class InstanceHolder {
        public final static CustomNotificationCache INSTANCE = new CustomNotificationCache();
    }
}
