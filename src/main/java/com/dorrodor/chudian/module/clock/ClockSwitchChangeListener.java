/*
 * Keeps the setting screen's wakeUp field equal to the wake-up switch's latest state, which the
 * save listener reads to build its flag.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.widget.SwitchView;

/**
 * 唤醒模式开关
 */
class ClockSwitchChangeListener implements SwitchView.OnSwitchStateChangeListener {
    final ClockSettingActivity activity;

    ClockSwitchChangeListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchStateChanged(boolean on) {
        activity.wakeUp = on;
    }
}
