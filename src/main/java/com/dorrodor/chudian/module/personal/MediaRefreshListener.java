/*
 * Connects the video list's pull gestures to the activity: load-more delegates to loadMore, and
 * refresh resets currentPage to 1 so the reply is handled as the first page.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.widget.RefreshMenuListView;

/**
 * 功能：刷新视频列表
 */
class MediaRefreshListener implements RefreshMenuListView.OnRefreshListener {
    final MineMediaActivity activity;

    MediaRefreshListener(MineMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.loadPage(activity.currentPage);
    }
}
