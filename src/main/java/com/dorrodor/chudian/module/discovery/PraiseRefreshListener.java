/*
 * Forwards pull-to-refresh and load-more gestures to PraiseActivity, keeping the paging logic in
 * the activity.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.widget.RefreshListView;

class PraiseRefreshListener implements RefreshListView.OnRefreshListener {
    final PraiseActivity activity;
    PraiseRefreshListener(PraiseActivity activity){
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
