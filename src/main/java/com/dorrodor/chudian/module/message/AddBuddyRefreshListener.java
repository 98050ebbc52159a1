/*
 * Handles pull-to-refresh and load-more on AddBuddyActivity's refreshLayout by clearing the
 * refreshing or loading state at once, without fetching any data.
 */
package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.widget.RefreshListView;

class AddBuddyRefreshListener implements RefreshListView.OnRefreshListener {

    final AddBuddyActivity activity;

    AddBuddyRefreshListener(AddBuddyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshLayout.setLoading(false);
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
    }
}
