/*
 * When the loading view reports an error and the user retries, playback is started again through
 * the activity.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.widget.LoadingView;

class LoadingErrorListener implements LoadingView.OnErrorListener {
    final MediaDetailActivity activity;
    LoadingErrorListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorRetry() {
        activity.playVideo();
    }
}
