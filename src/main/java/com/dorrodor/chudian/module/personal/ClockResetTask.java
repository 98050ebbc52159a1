/*
 * Walks every stored alarm clock and, for each one whose user id differs from the configured
 * current user's, cancels the alarms scheduled for that user id, sets its open flag to 1 and saves
 * it; the current user's alarms are left untouched.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.utils.AlarmManager;

import java.util.List;

/**
 * 功能：重置定时器
 */
class ClockResetTask implements Runnable {
    final LoginActivity activity;

    ClockResetTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<AlarmClock> alarmClocks = AlarmClockManager.findAllAlarmClocks();
        for (AlarmClock alarmClock : alarmClocks) {
            // The stored user id is a string, so the configured id is turned into text before the
            // compare; for example, id 42 matches a stored "42".
            if (alarmClock.getUserId().equals("" + Configuration.getUserId())) {
                continue;
            }
            AlarmManager.cancelAlarmClocks(activity, alarmClock.getUserId());
            alarmClock.setOpen(1);
            AlarmClockManager.updateAlarmClock(alarmClock);
        }
    }
}
