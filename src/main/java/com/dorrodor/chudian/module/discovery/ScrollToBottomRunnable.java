/*
 * Scrolls the given view to its end. As a Runnable it can be posted to run after layout, when the
 * full content height is known.
 */
package com.dorrodor.chudian.module.discovery;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final MediaDetailActivity activity;
    final ScrollView scrollView;
    ScrollToBottomRunnable(MediaDetailActivity activity, ScrollView scrollView){
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
