/*
 * Passes a pull-to-refresh gesture to the list's listener only when neither a refresh nor a
 * load-more is running.
 */
package com.dorrodor.chudian.widget;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshListView listView;

    RefreshListRefreshListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onRefresh() {
        if (!listView.loading && !listView.refreshing && listView.refreshListener != null) {
            // Set before the callback, so repeat gestures are ignored until the flag is reset.
            listView.refreshing = true;
            listView.refreshListener.onRefresh();
        }
    }
}
