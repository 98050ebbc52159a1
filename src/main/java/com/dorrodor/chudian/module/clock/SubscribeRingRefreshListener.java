/*
 * Load-more advances page by pageSize and calls loadRings. Refresh resets page to 1 and calls
 * loadOrderedPage, so the two paths use different loaders.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.RefreshMenuListView;

class SubscribeRingRefreshListener implements RefreshMenuListView.OnRefreshListener {
    final SubscribeRingFragment fragment;

    SubscribeRingRefreshListener(SubscribeRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadRings(fragment.page += fragment.pageSize);
    }

    @Override
    public void onRefresh() {
        fragment.loadOrderedPage(fragment.page = 1);
    }
}
