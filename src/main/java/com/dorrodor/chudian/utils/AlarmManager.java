package com.dorrodor.chudian.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;

import java.util.Calendar;

/**
 * Schedules the clocks through Android's AlarmManager: a broadcast to the receiver class with the
 * clock id as int extra "id" and as request code (a snooze uses the negative id, so it does not
 * replace the daily alarm).
 */
public class AlarmManager {

    /**
     * Days are seven flags from Monday; a clock that is not stored counts every day as on.
     */
    static boolean isDayOn(AlarmClock clock, Calendar day) {
        return clock == null || Boolean.parseBoolean(clock.getDays().split(",")[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7]);
    }

    private static PendingIntent broadcast(Context context, int requestCode, int id, Class<?> receiver) {
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver).putExtra("id", id),
                PendingIntent.FLAG_IMMUTABLE);
    }

    private static android.app.AlarmManager service(Context context) {
        return (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Daily at time ("HH:mm"), first on the next day the clock has on; the receiver skips the days
     * that are off.
     */
    public static void scheduleDailyAlarm(Context context, int id, String time, Class<?> receiver) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        AlarmClock clock = AlarmClockManager.findById(id);
        for (int i = 0; i < 8 && (c.getTimeInMillis() <= System.currentTimeMillis() || !isDayOn(clock, c)); i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        service(context).setRepeating(android.app.AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                android.app.AlarmManager.INTERVAL_DAY, broadcast(context, id, id, receiver));
    }

    private static void snooze(Context context, int id, Class<?> receiver, int minutes) {
        service(context).set(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60 * 1000L,
                broadcast(context, -id, id, receiver));
    }

    public static void snoozeAlarmFiveMinutes(Context context, int id, Class<?> receiver) {
        snooze(context, id, receiver, 5);
    }

    public static void snoozeAlarmTenMinutes(Context context, int id, Class<?> receiver) {
        snooze(context, id, receiver, 10);
    }

    /**
     * Cancels the clock's daily alarm and its snooze.
     */
    public static void cancelAlarm(Context context, int id, Class<?> receiver) {
        service(context).cancel(broadcast(context, id, id, receiver));
        service(context).cancel(broadcast(context, -id, id, receiver));
    }

    /**
     * Schedules every clock of the user that is open (open 0).
     */
    public static void scheduleAlarmClocks(Context context, String userId) {
        for (AlarmClock clock : AlarmClockManager.findByUserId(userId)) {
            if (clock.getOpen() == 0) {
                scheduleDailyAlarm(context, clock.getId(), clock.getTime(), AlarmClockReceiver.class);
            }
        }
    }

    public static void cancelAlarmClocks(Context context, String userId) {
        for (AlarmClock clock : AlarmClockManager.findByUserId(userId)) {
            cancelAlarm(context, clock.getId(), AlarmClockReceiver.class);
        }
    }
}
