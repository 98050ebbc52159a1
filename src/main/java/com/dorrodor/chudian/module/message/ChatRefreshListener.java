/*
 * Pull-to-refresh handler for the chat screen that loads older messages from the local database.
 */
package com.dorrodor.chudian.module.message;

import android.support.v4.widget.SwipeRefreshLayout;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * Pulling down loads the page of messages before the oldest one shown.
 */
class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        List<EMMessage> messages = activity.conversation.getAllMessages();
        // Uses the oldest shown message's id as the anchor, or null when nothing is shown;
        // pageSize caps how many are loaded.
        List<EMMessage> older = activity.conversation.loadMoreMsgFromDB(messages.isEmpty() ? null : messages.get(0).getMsgId(), activity.pageSize);
        if (!older.isEmpty()) {
            // Passes the index of the last newly loaded message, which now sits just above the
            // previously oldest one: 20 loaded gives 19.
            activity.messageAdapter.refreshAt(older.size() - 1);
        }
        // Stops the spinner in every case, including when nothing older was found.
        activity.refreshLayout.setRefreshing(false);
    }
}
