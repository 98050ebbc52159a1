/*
 * Clears the choice, marks itemIcon4, fires itemLayout5's click handler and then sets
 * selectedResult to 4, so that value stands whatever the handler assigned.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 清空选择状态，选中第四个选项
 */
class VideoChoiceDefaultClickListener implements View.OnClickListener {
    final VideoChoiceActivity activity;

    VideoChoiceDefaultClickListener(final VideoChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
        activity.itemIcon4.setSelected(true);
        activity.itemLayout5.performClick();
        activity.selectedResult = 4;
    }
}
