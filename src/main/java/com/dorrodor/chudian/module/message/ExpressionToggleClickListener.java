package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Opens the emoji panel in place of the keyboard and the more panel, or closes it.
 */
class ExpressionToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ExpressionToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean open = activity.expressionPanel.getVisibility() != View.VISIBLE;
        if (open) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
            activity.morePanel.setVisibility(View.GONE);
        }
        activity.expressionPanel.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.expressionToggle.setSelected(open);
    }
}
