/*
 * Reacts to an alarm clock's on/off switch. It writes the open flag to the stored clock and tints
 * the row view. It then either schedules a daily alarm at the clock's time or cancels the clock's
 * alarm, both keyed by clock id and delivered to AlarmClockReceiver. The adapter reference is used
 * only to reach the fragment's resources and activity.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.utils.AlarmManager;
import com.dorrodor.chudian.widget.SwitchView;

class AlarmClockSwitchListener
        implements SwitchView.OnSwitchStateChangeListener {
    final AlarmClockFragment.AlarmClockAdapter adapter;
    final AlarmClock clock;
    final View view;

    AlarmClockSwitchListener(AlarmClockFragment.AlarmClockAdapter a,
                             AlarmClock c, View v) {
        this.adapter = a;
        this.clock = c;
        this.view = v;
    }

    @Override
    public void onSwitchStateChanged(boolean isChecked) {
        // Checked maps to open value 0 and unchecked to 1. The record is written with update,
        // keyed by the clock's id, before the alarm is changed.
        if (isChecked) {
            clock.setOpen(0);
        } else {
            clock.setOpen(1);
        }
        clock.update(clock.getId());

        if (isChecked) {
            clock.setToDefault("open");
            AlarmClockManager.updateAlarmClock(clock);
            view.setBackgroundColor(adapter.fragment.getResources()
                    .getColor(2131558536));
            AlarmManager.scheduleDailyAlarm(
                    adapter.fragment.getActivity(), clock.getId(),
                    clock.getTime(), AlarmClockReceiver.class);
        } else {
            clock.setOpen(1);
            AlarmClockManager.updateAlarmClock(clock);
            view.setBackgroundColor(adapter.fragment.getResources()
                    .getColor(2131558436));
            AlarmManager.cancelAlarm(
                    adapter.fragment.getActivity(), clock.getId(),
                    AlarmClockReceiver.class);
        }
    }
}
