/*
 * On a pull-to-refresh gesture, reloads the friend list through the activity's loadFriends; it
 * holds no state of its own.
 */
package com.dorrodor.chudian.module.message;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the list fetches the friends again.
 */
class LinkmanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LinkmanActivity activity;

    LinkmanRefreshListener(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFriends();
    }
}
