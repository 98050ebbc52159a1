/*
 * Restarts the video load when the loading view's retry is clicked, the same action as the
 * error-retry listener.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.LoadingView;

class PlayVideoRetryClickListener implements LoadingView.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoRetryClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadVideo();
    }
}
