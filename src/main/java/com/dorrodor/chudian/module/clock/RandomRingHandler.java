/*
 * Runs work for the random-ring screen on the looper of the thread that built it. Message 0
 * refreshes the user list adapter and message 1 applies selectedRing; other codes do nothing.
 */
package com.dorrodor.chudian.module.clock;

import android.os.Handler;
import android.os.Message;

class RandomRingHandler extends Handler {
    final RandomRingActivity activity;

    RandomRingHandler(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.userAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.useSelectedRing();
                break;
        }
        super.handleMessage(msg);
    }
}
