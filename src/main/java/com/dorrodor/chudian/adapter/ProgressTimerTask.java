/*
 * Timer task that, on each run, posts a ProgressUpdateRunnable to the activity's UI thread. It
 * keeps its Timer so that the runnable can cancel it once the message reaches a final status.
 */
package com.dorrodor.chudian.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final MessageAdapter adapter;
    final MessageAdapter.MessageItemHolder holder;
    final EMMessage message;
    final Timer timer;

    ProgressTimerTask(MessageAdapter adapter, MessageAdapter.MessageItemHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new ProgressUpdateRunnable(this));
    }

}
