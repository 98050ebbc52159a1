package com.dorrodor.chudian.module.message;

/**
 * Lamp signals can be sent only while the partner has a lamp connected.
 */
class OppositeLampRunnable implements Runnable {
    final ChatActivity activity;

    OppositeLampRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendButton.setSelected(activity.oppositeLamp);
        activity.sendButton.setEnabled(activity.oppositeLamp);
    }
}
