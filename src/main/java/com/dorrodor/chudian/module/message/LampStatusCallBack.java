/*
 * Send callback that only writes a debug log under the activity's tag: a success line, or the
 * error code and message on failure, while progress is ignored.
 */
package com.dorrodor.chudian.module.message;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * The lamp-status message is only logged.
 */
class LampStatusCallBack implements EMCallBack {
    final ChatActivity activity;

    LampStatusCallBack(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        EMLog.d(activity.tag, "lamp status sent");
    }

    @Override
    public void onError(int code, String message) {
        EMLog.d(activity.tag, "lamp status not sent: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
