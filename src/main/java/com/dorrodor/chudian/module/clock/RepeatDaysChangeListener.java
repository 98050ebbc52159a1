/*
 * Each change in the days selector rebuilds the setting screen's days string by joining the full
 * checked list with commas through the activity's join method.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.DaysSelector;

import java.util.List;

/**
 * 重复日期
 */
class RepeatDaysChangeListener implements DaysSelector.OnItemCheckedChangeListener {
    final ClockSettingActivity activity;

    RepeatDaysChangeListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemCheckedChanged(List<Boolean> checkedList) {
        activity.days = activity.join(checkedList, ',');
    }

}
