package com.dorrodor.chudian.module.media;

import android.os.Handler;
import android.os.Message;

import com.dorrodor.chudian.R;

/**
 * Counts the recording time and shows the wave view's level, one message every 100 ms.
 */
class ProgressHandler extends Handler {

    private final AudioRecordActivity activity;

    ProgressHandler(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.recording) {
            activity.elapsedMs += 100;
            VisualEffectSurfaceView wave = (VisualEffectSurfaceView) activity.findViewById(R.id.waveView);
            activity.levelBar.setProgress(wave.getLevel());
        }
    }
}
