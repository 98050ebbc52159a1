/*
 * Timer task that, on each run, posts a progress tick to the UI thread, because the timer's thread
 * must not touch views. It carries the timer so the tick can cancel it once the message finishes.
 */
package com.dorrodor.chudian.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

// 进度刷新定时器
class ProgressTimerTask2 extends TimerTask {
    final MessageAdapter adapter;
    final MessageAdapter.MessageItemHolder holder;
    final EMMessage message;
    final Timer timer;

    ProgressTimerTask2(MessageAdapter adapter, MessageAdapter.MessageItemHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new ProgressTickRunnable(this));
    }
}
