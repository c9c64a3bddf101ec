/*
 * Handles broadcasts whose action is the package name plus ".ACTION.RECEIVE_CUSTOM_NOTIFICATION".
 * The notification content is parsed as JSON, and its integer "id" selects the handling. A 0 shows
 * a system notification and may update the stored "state" and post an EventMessage. A 1 sets the
 * "TZ" flag and picks a status-bar entrance activity. A 2 caches the notification and shows a
 * toast. JSON errors are logged, and the summary log at the end still runs.
 */
package com.mivorix.mechanism.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivorix.mechanism.activity.SplashAcitvity;
import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.entity.CustomNotifications;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.utils.NotificationUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class CustomNotificationReceiver extends BroadcastReceiver {
    public CustomNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final CustomNotification notification;
        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        // Broadcasts with any other action are ignored entirely.
        if (action.equals(intent.getAction())) {
            notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            try {
                JSONObject object = JSON.parseObject(notification.getContent());
                // The "id" test is a plain substring check on the raw content, so "id" appearing
                // anywhere passes; fastjson's getIntValue then yields 0 for a missing key, which
                // selects case 0.
                if (object != null && notification.getContent().contains("id")) {
                    int id = object.getIntValue("id");
                    switch (id) {
                        case 0:
                            CustomNotifications notifications = JSON.parseObject(notification.getContent(), CustomNotifications.class);
                            NotificationUtil manager = new NotificationUtil(notification.getSessionId(), notifications.getTitle(), MyApplication.getContext());
                            // nextInt(1000) + 1 gives an id from 1 to 1000; for example, nextInt
                            // returning 0 gives 1 and returning 999 gives 1000.
                            int notificationId = new Random().nextInt(1000) + 1;
                            // Only status 1 changes stored state. Type 1 stores state 1, while
                            // types 2 and 3 first post an EventMessage with tag 3 and a
                            // "release"="userData" bundle, then store 2 or 3. The system
                            // notification below is sent for every status and type.
                            if (notifications.getStatus() == 1) {
                                if (notifications.getType() == 3) {
                                    EventMessage message = new EventMessage();
                                    message.setTag(3);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("release", "userData");
                                    message.setBundle(bundle);
                                    EventBus.getDefault().post(message);
                                    SPUtils.getInstance().put("state", 3);
                                }
                                if (notifications.getType() == 1) {
                                    SPUtils.getInstance().put("state", 1);
                                }
                                if (notifications.getType() == 2) {
                                    EventMessage message = new EventMessage();
                                    message.setTag(3);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("release", "userData");
                                    message.setBundle(bundle);
                                    EventBus.getDefault().post(message);
                                    SPUtils.getInstance().put("state", 2);
                                }
                            }
                            manager.sendNotification(notificationId, notifications);
                            break;
                        case 1:
                            SPUtils.getInstance().put("TZ", true);
                            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
                            if (notification.getSessionType() == SessionTypeEnum.P2P) {
                                AbsNimLog.e("tag", "??????SessionTypeEnum.P2P");
                                config.notificationEntrance = P2PMessageActivity.class;
                            } else {
                                config.notificationEntrance = SplashAcitvity.class;
                            }
                            break;
                        case 2://自定义消息
                            // The notification is cached before the toast; a missing "content"
                            // field yields null, which String.format prints as "null".
                            CustomNotificationCache.getInstance().addNotification(notification);
                            String content = object.getString("content");
                            String tip = String.format("自定义消息[%s]：%s", notification.getFromAccount(), content);
                            AbsNimLog.d("消息通知", content + " from :" + tip);
                            ToastHelper.showToast(context, tip);
                            break;
                    }

                }

            } catch (JSONException e) {
                // Only fastjson's JSONException is caught; after logging, control continues to the
                // summary log below.
                AbsNimLog.e("demo", e.getMessage());
            }
            AbsNimLog.d("消息通知", " from :" + notification.getSessionId() + "/" + notification.getSessionType() + "---" + notification.getContent());

        }
    }
}
