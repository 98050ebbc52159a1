/*
 * On any touch of the message list, hides the soft keyboard and both panels and unselects the
 * emoji toggle.
 */
package com.dorrodor.chudian.module.message;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the messages puts the keyboard and the panels away.
 */
class MessageListTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    MessageListTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        activity.morePanel.setVisibility(View.GONE);
        activity.expressionPanel.setVisibility(View.GONE);
        activity.expressionToggle.setSelected(false);
        // Returns false so the list still scrolls and handles clicks; this runs for every motion
        // event, not just taps.
        return false;
    }
}
