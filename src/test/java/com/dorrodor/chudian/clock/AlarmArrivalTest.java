/*
 * Tests the path from a saved alarm clock to its ringing screen and on to a snooze. A clock due
 * every day is saved and scheduled, and the shadow alarm manager fires it. The test checks that
 * the intent started from the fired alarm opens the arrival activity for that clock's id. It then
 * builds that activity from the same intent and clicks snooze. The next scheduled alarm must fall
 * five minutes later, carry the same id, target the receiver and leave the activity finishing.
 */
package com.dorrodor.chudian.clock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.module.clock.ClockArrivalActivity;
import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.utils.AlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmArrivalTest {

    @Test
    public void firedAlarmOfAnOpenClockOpensItsArrivalScreenAndSnoozeRingsFiveMinutesOn() {
        Application app = RuntimeEnvironment.getApplication();
        Configuration.setUserId(43);
        // All seven day flags are true, so whatever day the test runs on, the clock has a day to
        // ring.
        AlarmClockManager.saveAlarmClock(new AlarmClock("43", "06:00", "true,true,true,true,true,true,true", 5, 0, 0, null, 0));
        // The id is read back from the stored row, because the intent extras checked later must
        // carry this same value.
        int id = AlarmClockManager.findLastAlarmClock().getId();
        AlarmManager.scheduleAlarmClocks(app, "43");
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(android.app.AlarmManager.class));
        // peekNextScheduledAlarm reads the alarm without removing it, and fireAlarm then sends its
        // pending intent.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper runs the broadcast from the fired alarm, so the activity start is
        // recorded before it is read.
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ClockArrivalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("id", -1));
        ClockArrivalActivity arrival = Robolectric.buildActivity(ClockArrivalActivity.class, started).setup().get();
        // now is read just before the click, so the one-second tolerance below covers the time
        // between this read and the rescheduling.
        long now = System.currentTimeMillis();
        arrival.findViewById(R.id.snooze_clock_button).performClick();

        ShadowAlarmManager.ScheduledAlarm snooze = alarms.getNextScheduledAlarm();
        // 5 * 60 * 1000 = 300000 ms, so the snooze must trigger within 1000 ms of now plus five
        // minutes.
        assertEquals(now + 5 * 60 * 1000, snooze.triggerAtTime, 1000);
        assertEquals(id, shadowOf(snooze.operation).getSavedIntent().getIntExtra("id", -1));
        assertEquals(AlarmClockReceiver.class.getName(), shadowOf(snooze.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(arrival.isFinishing());
    }
}
