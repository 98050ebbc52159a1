/*
 * Load-more advances page by pageSize and asks for more users. Refresh resets page to 1 and calls
 * loadFriends. The user response listener moves page back if a load fails.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.RefreshListView;

class RandomRingRefreshListener implements RefreshListView.OnRefreshListener {
    final RandomRingActivity activity;

    RandomRingRefreshListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadUsers(activity.page += activity.pageSize);
    }

    @Override
    public void onRefresh() {
        activity.loadFriends(activity.page = 1);
    }
}
