package com.mivorix.mechanism.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mivorix.mechanism.entity.CustomNotifications;

/**
 * Shows a NetEase custom notification (review results and the like) as a system notification.
 * Tapping it opens the app's launcher screen.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "custom_notification";
    private static final String CHANNEL_NAME = "系统通知";

    private final String sessionId;
    private final String title;
    private final Context context;

    /**
     * @param sessionId where the notification came from; kept in the tap intent as "sessionId"
     * @param title     notification title
     */
    public NotificationUtil(String sessionId, String title, Context context) {
        this.sessionId = sessionId;
        this.title = title;
        this.context = context.getApplicationContext();
    }

    /**
     * Posts the notification under id; a later one with the same id replaces it. The text is the
     * notification's content, or its title when it has none.
     */
    public void sendNotification(int id, CustomNotifications notifications) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("sessionId", sessionId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        String text = StringUtils.isEmpty(notifications.getContent()) ? title : notifications.getContent();
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.sym_def_app_icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(id, builder.build());
    }
}
