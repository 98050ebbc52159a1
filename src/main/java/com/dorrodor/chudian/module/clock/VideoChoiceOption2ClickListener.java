/*
 * Selects itemIcon2 through the activity's selectItem and records 2 as the video choice screen's
 * selected result.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 清空菜单，设置第二个选项为选中状态
 */
class VideoChoiceOption2ClickListener implements View.OnClickListener {
    final VideoChoiceActivity activity;

    VideoChoiceOption2ClickListener(final VideoChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectItem(activity.itemIcon2);
        activity.selectedResult = 2;
    }
}
