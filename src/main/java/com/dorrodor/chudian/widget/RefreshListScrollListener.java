/*
 * Starts load-more when the list comes to rest with its last row visible. It shows the footer and
 * sets loading before calling onLoadMore.
 */
package com.dorrodor.chudian.widget;

import android.view.View;
import android.widget.AbsListView;

class RefreshListScrollListener implements AbsListView.OnScrollListener {
    final RefreshListView listView;

    RefreshListScrollListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every condition must hold; e.g. with 20 rows the last visible position must be 19, and a
        // running refresh or load blocks it.
        if (listView.adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.refreshListener != null && !listView.refreshing && !listView.loading && view.getLastVisiblePosition() == view.getCount() - 1) {
            listView.loadingView.setVisibility(View.VISIBLE);
            // Setting loading first keeps later idle events from firing onLoadMore again.
            listView.loading = true;
            listView.refreshListener.onLoadMore();
        }
    }
}
