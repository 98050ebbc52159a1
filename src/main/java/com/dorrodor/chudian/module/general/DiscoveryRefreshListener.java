/*
 * Forwards a swipe-to-refresh gesture to DiscoveryFragment.refresh without doing any work of its
 * own.
 */
package com.dorrodor.chudian.module.general;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新事件
 */
class DiscoveryRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(DiscoveryFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
