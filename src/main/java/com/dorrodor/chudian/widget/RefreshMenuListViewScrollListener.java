/*
 * Starts a load-more on a RefreshMenuListView when scrolling comes to rest with the last item
 * visible. An adapter and a listener must be present, and no refresh or load may be running.
 */
package com.dorrodor.chudian.widget;

import android.view.View;
import android.widget.AbsListView;

class RefreshMenuListViewScrollListener implements AbsListView.OnScrollListener {
    final RefreshMenuListView refreshMenuListView;

    RefreshMenuListViewScrollListener(RefreshMenuListView refreshMenuListView) {
        this.refreshMenuListView = refreshMenuListView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 items, getCount() - 1 is 19, so this fires only when the list settles
        // with position 19 on screen.
        if (refreshMenuListView.adapter != null &&
                (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) &&
                refreshMenuListView.refreshListener != null &&
                !refreshMenuListView.refreshing &&
                !refreshMenuListView.loading &&
                (view.getLastVisiblePosition() == view.getCount() - 1)) {
            // The footer is shown and loading is set before the callback. Later idle events at the
            // bottom then start no second load, and swipe refresh stays blocked until loading is
            // cleared.
            refreshMenuListView.loadingView.setVisibility(View.VISIBLE);
            refreshMenuListView.loading = true;
            refreshMenuListView.refreshListener.onLoadMore();
        }
    }
}
