/*
 * A Runnable that copies the captured flag into the list view's refreshing field and onto its
 * SwipeRefreshLayout, so the two agree once it has run.
 */
package com.dorrodor.chudian.widget;

class RefreshListViewSetRefreshing implements Runnable {
    final RefreshListView refreshListView;
    final boolean refreshing;

    RefreshListViewSetRefreshing(RefreshListView refreshListView, boolean refreshing) {
        this.refreshListView = refreshListView;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        refreshListView.refreshing = refreshing;
        refreshListView.swipeRefreshLayout.setRefreshing(refreshing);
    }
}
