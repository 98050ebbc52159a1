/*
 * Hides the more and emoji panels and unselects the emoji toggle whenever the chat input gains
 * focus.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * The input taking focus closes the emoji and more panels.
 */
class InputFocusChangeListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    InputFocusChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so panels opened after the field blurs stay open.
        if (hasFocus) {
            activity.morePanel.setVisibility(View.GONE);
            activity.expressionPanel.setVisibility(View.GONE);
            activity.expressionToggle.setSelected(false);
        }
    }
}
