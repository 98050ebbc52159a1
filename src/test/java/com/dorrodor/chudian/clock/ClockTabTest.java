/*
 * Saves a clock at 07:30 with Monday and Wednesday set and the default ring, then opens the main
 * activity and reads the first row of its clock list. The stub server is started and MainServices
 * bound before the activity is built. Tapping the row's switch twice flips the stored open value
 * and adds or removes that clock's alarm. Clicking the row opens the setting screen with the
 * clock's id.
 */
package com.dorrodor.chudian.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.module.clock.ClockSettingActivity;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.start.MainServices;
import stubserver.StubServer;
import com.dorrodor.chudian.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ClockTabTest {

    /**
     * Sends a DOWN and then an UP at (5, 5), with the UP stamped 50 ms later, so touch handling on
     * the view runs rather than a plain click.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events are created with meta state 0, and (5, 5) is inside the view's bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void listShowsTheClockItsSwitchSchedulesAndATapOpensIt() {
        Configuration.setUserId(41);
        FileUtil.initDefaultRing(RuntimeEnvironment.getApplication());
        // The first and third flags are true, and the row must show them as 周一、周三.
        AlarmClockManager.saveAlarmClock(new AlarmClock("41", "07:30", "true,false,true,false,false,false,false", 5, 0, 0, null,
                RingManager.findLastRing().getId()));
        int id = AlarmClockManager.findLastAlarmClock().getId();
        StubServer.ensureStarted();
        MainServices.bind();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that setup posted, so the list has its data before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) host.findViewById(R.id.listView);
        // The row comes straight from the adapter, so it exists without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.timeText)).getText().toString());
        assertEquals("周一、周三", ((TextView) row.findViewById(R.id.daysText)).getText().toString());
        assertEquals(host.getString(R.string.default_ring_name), ((TextView) row.findViewById(R.id.nameText)).getText().toString());

        ShadowAlarmManager alarms = shadowOf(host.getSystemService(AlarmManager.class));
        tap(row.findViewById(R.id.switchView));
        // After the first tap open is 1 and no alarm is scheduled. After the second it is 0 and an
        // alarm carrying this id is scheduled.
        assertEquals(1, AlarmClockManager.findById(id).getOpen());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        tap(row.findViewById(R.id.switchView));
        assertEquals(0, AlarmClockManager.findById(id).getOpen());
        assertEquals(id, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", -1));

        // Position 0 goes to the list's item click listener, which must start the setting screen
        // with the id as "clockId".
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra("clockId", -1));
    }
}
