/*
 * Drives the clock-setting activity in add mode, which is given the default ring. It checks that
 * the ring preview plays a file that exists on disk. It then sets 07:30 with the picker, changes
 * the day boxes and confirms. The saved clock and the alarm scheduled for it are compared with a
 * next-Monday time that the test works out itself.
 */
package com.dorrodor.chudian.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.module.clock.ClockSettingActivity;
import com.dorrodor.chudian.module.clock.PlayVideoActivity;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.widget.DaysSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClockSettingTest {

    @Test
    public void savingAClockAt0730OnMondaysSchedulesItForTheNextMonday() {
        Configuration.setUserId(42);
        // The default ring has to be created first so that findLastRing on the next line returns
        // it for the intent.
        FileUtil.initDefaultRing(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockSettingActivity.class).putExtra("type", "add")
                .putExtra("ringWapper", new RingWapper(RingManager.findLastRing()));
        ClockSettingActivity activity = Robolectric.buildActivity(ClockSettingActivity.class, intent).setup().get();
        // A new clock shows 06:30 before the picker is touched.
        assertEquals("06:30", ((TextView) activity.findViewById(R.id.time_text_id)).getText().toString());
        activity.findViewById(R.id.set_ring_layout).performClick();
        // The click only records the preview intent, so the test builds a real activity from it to
        // read the VideoView's path.
        PlayVideoActivity preview = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String played = shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoPath();
        // The path is passed as the assertion message, so a failure names the file that is
        // missing.
        assertTrue(played, new File(played).isFile());

        activity.findViewById(R.id.time_layout).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only moves the dialog's fields, and the positive button is what hands 07:30
        // to the activity.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DaysSelector days = (DaysSelector) activity.findViewById(R.id.daysSelector);
        // box takes the values 2, 4, 6 and 8, so four children of the selector are clicked.
        for (int box = 2; box <= 8; box += 2) {
            days.getChildAt(box).performClick(); // Tuesday to Friday off, Monday stays on
        }
        activity.findViewById(R.id.confirm_clock_button).performClick();

        AlarmClock clock = AlarmClockManager.findLastAlarmClock();
        assertEquals("07:30", clock.getTime());
        // Of the seven flags, only the first is expected to be true.
        assertEquals("true,false,false,false,false,false,false", clock.getDays());
        // The test never sets the sleep value, so 5 is the value a new clock gets.
        assertEquals(5, clock.getSleep());
        Calendar monday = Calendar.getInstance();
        monday.set(Calendar.HOUR_OF_DAY, 7);
        monday.set(Calendar.MINUTE, 30);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        // The loop steps one day at a time until the time lies in the future and on a Monday. For
        // example, on a Monday at 08:00 today's 07:30 has passed, so the loop moves on seven days.
        while (monday.getTimeInMillis() <= System.currentTimeMillis() || monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // Seconds and milliseconds are zeroed above, so the trigger time must match exactly.
        assertEquals(monday.getTimeInMillis(), alarm.triggerAtTime);
        // The alarm repeats daily, not weekly.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(clock.getId(), shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1));
        // Confirming closes the setting screen.
        assertTrue(activity.isFinishing());
    }
}
