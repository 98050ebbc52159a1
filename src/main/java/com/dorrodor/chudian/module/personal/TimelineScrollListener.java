/*
 * Loads the next timeline page when scrolling stops with the last adapter row on screen. onScroll
 * records the index of the last visible row, and onScrollStateChanged checks it once the list goes
 * idle.
 */
package com.dorrodor.chudian.module.personal;

import android.widget.AbsListView;

class TimelineScrollListener implements AbsListView.OnScrollListener {

    private final TimelineActivity activity;
    private int lastVisibleIndex;

    TimelineScrollListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // For example, first visible 20 with 5 visible rows gives last index 24. With 25 items,
        // count minus 1 is also 24, so the next page loads.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == activity.adapter.getCount() - 1) {
            activity.loadNextPage();
        }
    }

}
