/*
 * Passes a swipe-to-refresh gesture on to the RefreshMenuListView's listener. It starts a refresh
 * only when no refresh or load-more is already running and a listener is set.
 */
package com.dorrodor.chudian.widget;

import com.dorrodor.chudian.widget.refresh.SwipeRefreshLayout;

class RefreshMenuListViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshMenuListView refreshMenuListView;

    RefreshMenuListViewRefreshListener(RefreshMenuListView refreshMenuListView) {
        this.refreshMenuListView = refreshMenuListView;
    }

    @Override
    public void onRefresh() {
        if (!refreshMenuListView.loading &&
                !refreshMenuListView.refreshing &&
                refreshMenuListView.refreshListener != null) {
            // Set before the callback so that another swipe during the refresh is ignored. Nothing
            // here clears it; running RefreshMenuListViewSetRefreshing with false resets it.
            refreshMenuListView.refreshing = true;
            refreshMenuListView.refreshListener.onRefresh();
        }
    }
}
