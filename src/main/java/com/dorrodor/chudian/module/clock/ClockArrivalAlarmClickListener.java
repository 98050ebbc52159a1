/*
 * Handles the snooze button on the alarm screen. A sleep setting of exactly 5 schedules a
 * five-minute snooze for this alarm's id, and any other value, such as 10 or 0, schedules a
 * ten-minute one. The screen then closes.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.utils.AlarmManager;

class ClockArrivalAlarmClickListener implements View.OnClickListener {
    final ClockArrivalActivity activity;

    ClockArrivalAlarmClickListener(ClockArrivalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 使用贪睡功能
        if (activity.alarmClock.getSleep() == 5) {
            AlarmManager.snoozeAlarmFiveMinutes(activity, activity.alarmClock.getId(), AlarmClockReceiver.class);
        } else {
            AlarmManager.snoozeAlarmTenMinutes(activity, activity.alarmClock.getId(), AlarmClockReceiver.class);
        }
        activity.finish();
    }
}
