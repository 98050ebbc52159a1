/*
 * Sets the activity's loading view to GONE, which also frees its layout space. It must run on the
 * UI thread because it touches a view.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

class TimelineHideProgressRunnable implements Runnable {

    private final TimelineActivity activity;

    TimelineHideProgressRunnable(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
    }

}
