/*
 * Forwards pull-to-refresh and load-more gestures from the list view to PraiseListActivity, which
 * owns the paging state and requests.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.widget.RefreshListView;

class PraiseListRefreshListener implements RefreshListView.OnRefreshListener {
    final PraiseListActivity activity;
    PraiseListRefreshListener(PraiseListActivity activity){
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
