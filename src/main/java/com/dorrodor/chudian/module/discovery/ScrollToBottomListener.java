/*
 * Starts loading the next page of comments when the scroll view reports it has reached the bottom.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.widget.ExpandScrollView;

class ScrollToBottomListener implements ExpandScrollView.OnScrollToBottomListener {
    final MediaDetailActivity activity;
    ScrollToBottomListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollToBottom() {
        activity.loadMoreComments();
    }
}
