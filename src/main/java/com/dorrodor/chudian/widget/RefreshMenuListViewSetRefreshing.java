/*
 * A Runnable that writes the captured flag to the menu list view's refreshing field and its
 * SwipeRefreshLayout. Running it with false lets the refresh listener accept the next swipe.
 */
package com.dorrodor.chudian.widget;

class RefreshMenuListViewSetRefreshing implements Runnable {
    final RefreshMenuListView refreshMenuListView;
    final boolean refreshing;

    RefreshMenuListViewSetRefreshing(RefreshMenuListView refreshMenuListView, boolean refreshing) {
        this.refreshMenuListView = refreshMenuListView;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        refreshMenuListView.refreshing = refreshing;
        refreshMenuListView.swipeRefreshLayout.setRefreshing(refreshing);
    }
}
