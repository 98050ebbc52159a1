/*
 * Hides the more and emoji panels and unselects the emoji toggle when the input is tapped while it
 * already has focus, the case InputFocusChangeListener does not see.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Typing closes the emoji and more panels.
 */
class InputClickListener implements View.OnClickListener {
    final ChatActivity activity;

    InputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePanel.setVisibility(View.GONE);
        activity.expressionPanel.setVisibility(View.GONE);
        activity.expressionToggle.setSelected(false);
    }
}
