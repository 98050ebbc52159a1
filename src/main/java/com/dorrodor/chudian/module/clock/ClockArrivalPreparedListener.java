/*
 * Once the media player has prepared, decides whether the arrival screen shows its ring image and
 * animation, then starts playback in every case.
 */
package com.dorrodor.chudian.module.clock;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 准备完成后根据铃声类型显示或隐藏动画，并开始播放
 */
class ClockArrivalPreparedListener implements MediaPlayer.OnPreparedListener {
    final ClockArrivalActivity activity;

    ClockArrivalPreparedListener(final ClockArrivalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // 铃声类型为视频时不显示动画效果
        if (activity.ring == null || activity.ring.getRes_type().equals("video")) {
            activity.ringImage.setVisibility(View.GONE);
            activity.animationView.setVisibility(View.GONE);
        }
        else {
            // The null check guards the animation field, and start is only called on an animation
            // that is not already running.
            if (activity.animation != null && !activity.animation.isRunning()) {
                activity.animation.start();
            }

            activity.animationView.setVisibility(View.VISIBLE);
            activity.ringImage.setVisibility(View.VISIBLE);
        }

        activity.videoView.start();
    }
}
