/*
 * Turns snooze off with zero minutes and highlights sleep option 0; an update saved with zero
 * minutes resets the snooze ring to default.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 选择不贪睡
 */
class SnoozeZeroClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    SnoozeZeroClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sleepMinutes = 0;
        activity.selectSleepOption(0);
    }
}
