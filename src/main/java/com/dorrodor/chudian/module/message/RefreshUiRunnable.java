package com.dorrodor.chudian.module.message;

/**
 * An ack or offline messages: reload the list where it is.
 */
class RefreshUiRunnable implements Runnable {
    final ChatActivity activity;

    RefreshUiRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageAdapter.refresh();
    }
}
