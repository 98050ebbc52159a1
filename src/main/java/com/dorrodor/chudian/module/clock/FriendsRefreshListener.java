package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.RefreshListView;

class FriendsRefreshListener implements RefreshListView.OnRefreshListener {
    final FriendsFragment fragment;

    FriendsRefreshListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Each load-more moves page forward by pageSize (6), so it goes 1, 7, 13; refresh below puts it back
        // to 1.
        fragment.loadMoreOrRefresh(fragment.page += fragment.pageSize);
    }

    @Override
    public void onRefresh() {
        fragment.loadRingPage(fragment.page = 1);
    }
}
