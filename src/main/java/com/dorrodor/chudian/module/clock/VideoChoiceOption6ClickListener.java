/*
 * Selects itemIcon7 through selectItem, then also marks itemIcon4, and records result 6; marking
 * after selectItem keeps that call from clearing it.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 清空菜单，设置第六个选项为选中状态
 */
class VideoChoiceOption6ClickListener implements View.OnClickListener {
    final VideoChoiceActivity activity;

    VideoChoiceOption6ClickListener(final VideoChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectItem(activity.itemIcon7);
        activity.itemIcon4.setSelected(true);
        activity.selectedResult = 6;
    }
}
