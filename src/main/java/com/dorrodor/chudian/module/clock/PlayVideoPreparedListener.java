/*
 * Once the player is prepared, sets up the screen and starts playback. A resource type of exactly
 * "video" hides the thumbnail and animation views. Any other type, "Video" included, starts the
 * animation if it exists and is idle, and shows its view.
 */
package com.dorrodor.chudian.module.clock;

import android.media.MediaPlayer;
import android.view.View;

class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayVideoActivity activity;

    PlayVideoPreparedListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (activity.ring.getResType().equals("video")) {
            activity.thumbView.setVisibility(View.GONE);
            activity.animationView.setVisibility(View.GONE);
        } else {
            // 开启动画
            if (activity.animation != null && !activity.animation.isRunning()) {
                activity.animation.start();
            }
            activity.animationView.setVisibility(View.VISIBLE);
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.videoView.start();
    }
}
