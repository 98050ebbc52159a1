/*
 * Runs once the player is ready. For .mp4 URLs the cover image and loading icon are hidden so the
 * video shows. For anything else the loading animation and icon run instead. Playback then starts,
 * and the progress bar's maximum is set to the duration in milliseconds.
 */
package com.dorrodor.chudian.module.discovery;

import android.media.MediaPlayer;
import android.view.View;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaDetailActivity activity;
    MediaPreparedListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if(activity.media.getResUrl().endsWith(".mp4")){
            activity.coverImage.setVisibility(View.GONE);
            activity.loadingIcon.setVisibility(View.GONE);
        }else{
            if(activity.loadingAnimation!=null&&!activity.loadingAnimation.isRunning()){
                activity.loadingAnimation.start();
            }
            activity.loadingIcon.setVisibility(View.VISIBLE);
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.videoView.start();
        activity.progressBar.setMax(activity.videoView.getDuration());
    }
}
