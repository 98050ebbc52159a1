/*
 * When playback ends, the loading view is shown again and reset. The loading animation started for
 * non-.mp4 media is stopped if it is still running.
 */
package com.dorrodor.chudian.module.discovery;

import android.media.MediaPlayer;
import android.view.View;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaDetailActivity activity;
    MediaCompletionListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.reset();
        if(activity.loadingAnimation.isRunning())
            activity.loadingAnimation.stop();
    }
}
