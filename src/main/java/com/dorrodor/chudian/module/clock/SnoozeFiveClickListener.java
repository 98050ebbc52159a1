/*
 * Sets five snooze minutes and highlights sleep option 1, the middle one of the zero, five and ten
 * choices on the setting screen.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 选择贪睡5分钟
 */
class SnoozeFiveClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    SnoozeFiveClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sleepMinutes = 5;
        activity.selectSleepOption(1);
    }
}
