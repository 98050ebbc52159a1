/*
 * When the alarm-arrival media player finishes playing, stops the activity's animation, calling
 * stop only while isRunning still reports it running.
 */
package com.dorrodor.chudian.module.clock;

import android.media.MediaPlayer;

/**
 * 播放完成时停止动画
 */
class ClockArrivalCompletionListener implements MediaPlayer.OnCompletionListener {
    final ClockArrivalActivity activity;

    ClockArrivalCompletionListener(final ClockArrivalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (activity.animation.isRunning()) {
            activity.animation.stop();
        }
    }
}
