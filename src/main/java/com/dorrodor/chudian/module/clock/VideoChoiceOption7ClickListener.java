/*
 * Selects itemIcon1 through selectItem and records result 7, without the extra itemIcon4 marking
 * that options 4 to 6 add.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 清空菜单，设置第七个选项为选中状态
 */
class VideoChoiceOption7ClickListener implements View.OnClickListener {
    final VideoChoiceActivity activity;

    VideoChoiceOption7ClickListener(final VideoChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectItem(activity.itemIcon1);
        activity.selectedResult = 7;
    }
}
