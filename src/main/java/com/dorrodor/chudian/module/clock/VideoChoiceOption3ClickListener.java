/*
 * Selects itemIcon3 through the activity's selectItem and records 3 as the video choice screen's
 * selected result.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 清空菜单，设置第三个选项为选中状态
 */
class VideoChoiceOption3ClickListener implements View.OnClickListener {
    final VideoChoiceActivity activity;

    VideoChoiceOption3ClickListener(final VideoChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectItem(activity.itemIcon3);
        activity.selectedResult = 3;
    }
}
