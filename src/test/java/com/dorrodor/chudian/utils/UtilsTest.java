/*
 * Checks two helpers under Robolectric. ACache must give back a stored list and string from fresh
 * get calls until clear empties both keys. Utils.formatTime must turn a past Date into a relative
 * Chinese label or, for older dates, a yyyy-MM-dd day.
 */
package com.dorrodor.chudian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cacheKeepsObjectsAcrossInstancesUntilCleared() {
        ACache.get(context).put("user_friends", new ArrayList<>(Arrays.asList("a", "b")));
        ACache.get(context).put("page", "{}");
        assertEquals(Arrays.asList("a", "b"), ACache.get(context).getAsObject("user_friends"));
        assertEquals("{}", ACache.get(context).getAsString("page"));
        ACache.get(context).clear();
        assertNull(ACache.get(context).getAsObject("user_friends"));
        assertNull(ACache.get(context).getAsString("page"));
    }

    @Test
    public void timesShowHowLongAgo() {
        // now is read once, so each Date sits a fixed distance behind it; formatTime measures
        // against a clock that can only be later, so the extra second keeps each case inside its
        // band.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", Utils.formatTime(new Date(now - 20000), context));
        assertEquals("5分钟前", Utils.formatTime(new Date(now - 5 * 60000 - 1000), context));
        assertEquals("3小时前", Utils.formatTime(new Date(now - 3 * 3600000 - 1000), context));
        // Three days back is beyond the hours label, so the expected text is the plain day, built
        // here with the same pattern in the default locale and time zone.
        Date old = new Date(now - 3L * 24 * 3600000);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(old), Utils.formatTime(old, context));
    }
}
