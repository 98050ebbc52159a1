/*
 * Swaps the voice controls back for text entry: shows the voice toggle and the input, and hides
 * the keyboard toggle and the hold-to-talk button.
 */
package com.dorrodor.chudian.module.message;

import android.text.TextUtils;
import android.view.View;

/**
 * Back from voice mode to typing.
 */
class KeyboardToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    KeyboardToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboardToggle.setVisibility(View.GONE);
        activity.voiceToggle.setVisibility(View.VISIBLE);
        activity.holdToTalkButton.setVisibility(View.GONE);
        activity.inputEditText.setVisibility(View.VISIBLE);
        activity.inputEditText.requestFocus();
        // The send button comes back only if text was left in the input, matching
        // InputTextWatcher's rule for the same button.
        activity.sendTextButton.setVisibility(TextUtils.isEmpty(activity.inputEditText.getText()) ? View.GONE : View.VISIBLE);
    }
}
