/*
 * Switches the chat bar to voice mode: hides the keyboard, both panels, the voice toggle, the
 * input and the send button, and shows the keyboard toggle and the hold-to-talk button;
 * KeyboardToggleClickListener reverses it.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Voice mode: the input gives way to the hold-to-talk button.
 */
class VoiceToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    VoiceToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        activity.morePanel.setVisibility(View.GONE);
        activity.expressionPanel.setVisibility(View.GONE);
        activity.voiceToggle.setVisibility(View.GONE);
        activity.keyboardToggle.setVisibility(View.VISIBLE);
        activity.inputEditText.setVisibility(View.GONE);
        // The send button is hidden even if text remains; KeyboardToggleClickListener restores it
        // from the input.
        activity.sendTextButton.setVisibility(View.GONE);
        activity.holdToTalkButton.setVisibility(View.VISIBLE);
    }
}
