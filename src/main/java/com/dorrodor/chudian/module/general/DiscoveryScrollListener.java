/*
 * Triggers paging for the discovery list: once scrolling comes to rest with the last item visible,
 * the owning fragment is asked to load more.
 */
package com.dorrodor.chudian.module.general;

import android.widget.AbsListView;

class DiscoveryScrollListener implements AbsListView.OnScrollListener {
	final DiscoveryFragment fragment;

	DiscoveryScrollListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state counts, so a touch scroll or fling that is still moving never loads.
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		// 滚动停止且已到列表底部时加载更多
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			fragment.loadMore();
		}

	}

}
