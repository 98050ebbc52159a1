/*
 * When playback ends, resets the loading view and shows it again, and stops the activity's
 * animation if it is still running.
 */
package com.dorrodor.chudian.module.clock;

import android.media.MediaPlayer;
import android.view.View;

class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoActivity activity;

    PlayVideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.reset();

        if (activity.animation.isRunning()) {
            activity.animation.stop();
        }
    }
}
