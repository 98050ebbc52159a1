/*
 * A retry click on the loading view restarts playback through the activity's playVideo method.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.widget.LoadingView;

class LoadingRetryListener implements LoadingView.OnClickListener {
    final MediaDetailActivity activity;
    LoadingRetryListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.playVideo();
    }
}
