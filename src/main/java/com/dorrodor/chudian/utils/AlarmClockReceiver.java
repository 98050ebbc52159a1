package com.dorrodor.chudian.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.module.clock.ClockArrivalActivity;
import com.dorrodor.chudian.module.hardware.SleepTurnOffActivity;

import java.util.Calendar;

/**
 * Receives the alarms of AlarmManager and of the sleep mode (id 0x4B06): opens the clock's
 * arrival screen when the clock is open and today is one of its days, or the sleep turn-off.
 */
public class AlarmClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("id", 0);
        AlarmClock clock = AlarmClockManager.findById(id);
        if (id == 0x4B06) {
            context.startActivity(new Intent(context, SleepTurnOffActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (clock != null && clock.getOpen() == 0 && AlarmManager.isDayOn(clock, Calendar.getInstance())) {
            context.startActivity(new Intent(context, ClockArrivalActivity.class).putExtra("id", id)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
