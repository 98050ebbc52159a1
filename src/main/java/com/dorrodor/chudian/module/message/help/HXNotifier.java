package com.dorrodor.chudian.module.message.help;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.message.libs.SmileUtils;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;

/**
 * New-message alerts: a short vibration for every message, and a notification that opens the app
 * for those that arrive while it is in the background.
 */
public class HXNotifier {
    private static final int NOTIFY_ID = 341;
    private final Context context;
    private final NotificationManager notificationManager;
    private int notifyCount;

    HXNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Clears the notification; called whenever a screen of the app comes to the front.
     */
    public synchronized void reset() {
        notifyCount = 0;
        notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * A message from someone other than the partner of the open chat.
     */
    public synchronized void onNewMessage(EMMessage message) {
        if (!EasyUtils.isAppRunningForeground(context)) {
            notifyCount++;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(SmileUtils.getMessageDigest(message, context))
                    .setNumber(notifyCount)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(new NotificationChannel("chat",
                        context.getString(R.string.private_message), NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId("chat");
            }
            notificationManager.notify(NOTIFY_ID, builder.getNotification());
        }
        onCurrentChatMessage(message);
    }

    /**
     * A message in the open chat: it is on screen already, so only a vibration.
     */
    public void onCurrentChatMessage(EMMessage message) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
    }
}
