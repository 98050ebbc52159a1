package com.dorrodor.chudian.module.message;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the microphone level (0-13) the voice recorder posts while recording.
 */
class VoiceRecorderHandler extends Handler {
    final ChatActivity activity;

    VoiceRecorderHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.voiceIcon.setImageDrawable(activity.recordAnimFrames[msg.what]);
    }
}
