package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * The microphone in the more panel switches to voice mode.
 */
class VoiceHoldClickListener implements View.OnClickListener {
    final ChatActivity activity;

    VoiceHoldClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.voiceToggle.performClick();
    }
}
