/*
 * Drives subscription paging: load-more advances currentPage by pageSize and calls loadPage, so
 * with pageSize 10 it goes from 1 to 11, then 21, while refresh resets it to 1 and goes through
 * requestPage.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.widget.RefreshMenuListView;

/**
 * 功能：刷新数据
 */
class SubscriptRefreshListener implements RefreshMenuListView.OnRefreshListener {
    final MineSubscriptActivity activity;

    SubscriptRefreshListener(MineSubscriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.currentPage = activity.currentPage + activity.pageSize;
        activity.loadPage(activity.currentPage);
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.requestPage(activity.currentPage);
    }
}
