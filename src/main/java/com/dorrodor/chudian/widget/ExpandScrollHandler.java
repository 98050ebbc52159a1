/*
 * Tracks a scroll until it settles. Each message compares the view's current scroll offset with
 * the last recorded one, and while they differ it posts another check 5 ms later. The scroll
 * listener gets the position on every message, including the settled one.
 */
package com.dorrodor.chudian.widget;

import android.os.Handler;
import android.os.Message;

class ExpandScrollHandler extends Handler {
    final ExpandScrollView scrollView;

    ExpandScrollHandler(ExpandScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int sy = scrollView.getScrollY();

        // Keep polling until the scroll position settles
        if (scrollView.scrollY != sy) {
            scrollView.scrollY = sy;
            // Reposts through the view's own handler field, which is expected to be this handler.
            scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), 5);
        }
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScrolled(sy);
        }
    }
}
