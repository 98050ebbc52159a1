/*
 * Opens ChatActivity for the tapped friend.
 */
package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.User;

/**
 * A friend's row opens the chat with them.
 */
class LinkmanItemClickListener implements AdapterView.OnItemClickListener {
    final LinkmanActivity activity;

    LinkmanItemClickListener(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's friends list directly, so that list must match the
        // adapter's order.
        User user = activity.friends.get(position);
        // Passes both the sid as userId and the whole User as toChatUser.
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", user.getSid()).putExtra("toChatUser", user));
    }
}
