/*
 * When run, badges tab index 3 if another tab is showing. If tab 3 is current, it posts
 * ChatEvent(2) on the EventBus instead, so no badge appears on the visible tab.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.model.event.ChatEvent;

import de.greenrobot.event.EventBus;

class MainChatTabRunnable
        implements Runnable {
    final MainActivity activity;

    MainChatTabRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (activity.tabHost.getCurrentTab() != 3) {
            activity.showTabBadge(3);
        } else {
            EventBus.getDefault().post(new ChatEvent(2));
        }
    }
}
