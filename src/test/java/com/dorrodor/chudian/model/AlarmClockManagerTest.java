/*
 * Round-trips one alarm clock through AlarmClockManager. It saves a clock for user "7", reads it
 * back both by user and by id, writes an update and deletes it. Each step checks the call's return
 * value and what the later queries see.
 */
package com.dorrodor.chudian.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.dao.AlarmClockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockManagerTest {
    @Test
    public void savedClockIsFoundUpdatedAndDeleted() {
        assertTrue(AlarmClockManager.saveAlarmClock(new AlarmClock("7", "07:30", "1,2,3", 10, 1, 1, null, 4)));
        // findLastAlarmClock returns the stored record, so the clock carries the id that findById
        // and delete use below.
        AlarmClock clock = AlarmClockManager.findLastAlarmClock();
        assertEquals("07:30", AlarmClockManager.findByUserId("7").get(0).getTime());

        // switching it on as the clock list does: open 0 is the default, so it is written through setToDefault
        clock.setOpen(0);
        // Without this mark the update would skip the open field, so the stored value would not be
        // checked as 0 in the next step.
        clock.setToDefault("open");
        assertEquals(1, AlarmClockManager.updateAlarmClock(clock));
        assertEquals(0, AlarmClockManager.findById(clock.getId()).getOpen());

        // delete returns the number of removed rows, 1 here; afterwards neither the user query nor
        // the id lookup finds the clock.
        assertEquals(1, AlarmClockManager.delete(clock.getId()));
        assertTrue(AlarmClockManager.findByUserId("7").isEmpty());
        assertNull(AlarmClockManager.findById(clock.getId()));
    }
}
