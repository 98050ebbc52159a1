/*
 * Sets ten snooze minutes and highlights sleep option 2, matching 0 with option 0 and 5 with
 * option 1 in the other snooze listeners.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 选择贪睡10分钟
 */
class SnoozeTenClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    SnoozeTenClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sleepMinutes = 10;
        activity.selectSleepOption(2);
    }
}
