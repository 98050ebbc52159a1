package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.R;

/**
 * The partner of this chat has blocked the user: the chat closes.
 */
class BlacklistRunnable implements Runnable {
    final ChatActivity activity;
    final int userId;

    BlacklistRunnable(ChatActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (userId == activity.chatUserId) {
            activity.showToast(activity.getString(R.string.chat_blacklisted));
            activity.finish();
        }
    }
}
