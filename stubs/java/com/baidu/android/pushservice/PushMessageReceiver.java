/* Stand-in for Baidu push's PushMessageReceiver: the base of the app's push receiver. A push service's broadcast
 * (com.baidu.android.pushservice.action.MESSAGE, .notification.CLICK, .notification.ARRIVED, or .RECEIVE with the
 * "method" that answered) reaches the matching callback, with its extras read under the names below. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction(), prefix = "com.baidu.android.pushservice.action.";
        String custom = intent.getStringExtra("extra_extra_custom_content");
        String title = intent.getStringExtra("notification_title"), content = intent.getStringExtra("notification_content");
        String method = intent.getStringExtra("method"), requestId = intent.getStringExtra("request_id");
        int error = intent.getIntExtra("error_msg", 0);
        List<String> tags = intent.getStringArrayListExtra("tags"), failTags = intent.getStringArrayListExtra("fail_tags");
        if ((prefix + "MESSAGE").equals(action)) onMessage(context, intent.getStringExtra("message_string"), custom);
        else if ((prefix + "notification.CLICK").equals(action)) onNotificationClicked(context, title, content, custom);
        else if ((prefix + "notification.ARRIVED").equals(action)) onNotificationArrived(context, title, content, custom);
        else if (!(prefix + "RECEIVE").equals(action)) return;
        else if ("method_bind".equals(method))
            onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"), requestId);
        else if ("method_unbind".equals(method)) onUnbind(context, error, requestId);
        else if ("method_set_tags".equals(method)) onSetTags(context, error, tags, failTags, requestId);
        else if ("method_del_tags".equals(method)) onDelTags(context, error, tags, failTags, requestId);
        else if ("method_listtags".equals(method)) onListTags(context, error, tags, requestId);
    }
}
