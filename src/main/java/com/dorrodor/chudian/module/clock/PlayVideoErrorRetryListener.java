/*
 * Restarts the video load when the loading view reports an error retry, the same loadVideo call
 * the click-retry listener makes.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.LoadingView;

class PlayVideoErrorRetryListener implements LoadingView.OnErrorListener {
    final PlayVideoActivity activity;

    PlayVideoErrorRetryListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorRetry() {
        activity.loadVideo();
    }
}
