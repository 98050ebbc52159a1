package com.dorrodor.chudian.module.message;

/**
 * A new message: reload the list and scroll to the end.
 */
class RefreshMessagesRunnable implements Runnable {
    final ChatActivity activity;

    RefreshMessagesRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageAdapter.refreshAll();
    }
}
