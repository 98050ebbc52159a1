/*
 * Forwards one received message to the activity's lamp callback when run, holding the message from
 * construction until then.
 */
package com.dorrodor.chudian.module.message;

import com.easemob.chat.EMMessage;

/**
 * Runs once a lamp message's animation has played.
 */
class LampMessageRunnable implements Runnable {
    final ChatActivity activity;
    final EMMessage message;

    LampMessageRunnable(ChatActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // What happens to the message is up to lampCallback.
        activity.lampCallback.onLampMessage(message);
    }
}
