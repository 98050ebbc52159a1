/*
 * Forwards the list view's pull-to-refresh and load-more gestures to the matching CommentActivity
 * methods, which hold all the paging logic.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.widget.RefreshListView;

class CommentRefreshListener implements RefreshListView.OnRefreshListener {
    final CommentActivity activity;
    CommentRefreshListener(CommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
