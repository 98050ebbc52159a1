package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Opens the more panel (pictures, camera, video, lamp signal) in place of the keyboard and the
 * emoji panel, or closes it.
 */
class MoreToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    MoreToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean open = activity.morePanel.getVisibility() != View.VISIBLE;
        if (open) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
            activity.expressionPanel.setVisibility(View.GONE);
            activity.expressionToggle.setSelected(false);
        }
        activity.morePanel.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
