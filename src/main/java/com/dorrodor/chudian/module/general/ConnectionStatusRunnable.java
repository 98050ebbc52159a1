/*
 * Turns a chat connection error code into one of three outcomes. Code -1023 shows the
 * removed-account dialog and -1014 shows the conflict dialog, and each of these also stops push
 * work for the activity. Any other code posts ChatEvent(1) to the EventBus.
 */
package com.dorrodor.chudian.module.general;

import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.easemob.util.NetUtils;
import com.dorrodor.chudian.model.event.ChatEvent;

import de.greenrobot.event.EventBus;

class ConnectionStatusRunnable
        implements Runnable {
    final MainActivity.MyConnectionListener listener;
    final int errorCode;

    ConnectionStatusRunnable(MainActivity.MyConnectionListener l, int i) {
        this.listener = l;
        this.errorCode = i;
    }

    @Override
    public void run() {
        if (errorCode == -1023) {
            Log.d("EMMOB", "显示帐号已经被移除");
            listener.activity.showRemovedDialog();
            // Push is stopped after the dialog is shown, using the listener's activity as context.
            PushManager.stopWork(listener.activity);
        } else if (errorCode == -1014) {
            Log.d("EMMOB", "显示帐号在其他设备登陆dialog");
            listener.activity.showConflictDialog();
            PushManager.stopWork(listener.activity);
        } else {
            // Network availability changes only the log message; both branches post the same
            // ChatEvent code 1.
            if (NetUtils.hasNetwork(listener.activity)) {
                Log.d("EMMOB", "连接不到聊天服务器");
                EventBus.getDefault().post(
                        new ChatEvent(1));
            } else {
                Log.d("EMMOB", "网络连接失败");
                EventBus.getDefault().post(
                        new ChatEvent(1));
            }
        }
    }
}
