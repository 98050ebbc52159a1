/*
 * Checks two custom widgets inside plain activities. The swipe list gets a hand-built leftward
 * drag on one row, then a click on a revealed menu button. The time picker gets a date set before
 * its positive button is pressed.
 */
package com.dorrodor.chudian.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorrodor.chudian.widget.picker.TimePickerDialog;
import com.dorrodor.chudian.widget.swipe.SwipeMenuItem;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /** A row swiped open shows its menu; a menu item click reaches the listener with the row's position and the item's index. */
    @Test
    public void swipeMenuItemClickGivesPositionAndIndex() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeMenuListView list = new SwipeMenuListView(activity);
        // Each row's menu gets two items 100 pixels wide, so a fully open menu is 200 wide, the
        // scroll the test expects.
        list.setMenuCreator(menu -> {
            for (String title : new String[]{"置顶", "删除"}) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setWidth(100);
                item.setTitle(title);
                menu.addMenuItem(item);
            }
        });
        final int[] got = {-1, -1};
        // The listener records the position and index and returns false; afterwards the test
        // expects the row scrolled back to 0.
        list.setOnMenuItemClickListener((position, menu, index) -> {
            got[0] = position;
            got[1] = index;
            return false;
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        activity.setContentView(list);
        // Idling the main looper lets the list lay out, so getChildAt and the row bounds are set
        // before the touches.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 2 is the third row, "c"; every event lands at its vertical middle.
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x 300, moves to 250 and 120, up at 120: a 180-pixel leftward drag, after which
        // the row must stand open by the full 200.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, y, 0));
        assertEquals(200, row.getScrollX());

        ((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(2, got[0]);
        assertEquals(1, got[1]);
        assertEquals(0, row.getScrollX());
    }

    /** The birthday picker gives back the day it shows, at midnight. */
    @Test
    public void timePickerGivesPickedDate() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TimePickerDialog picker = new TimePickerDialog(activity, TimePickerDialog.Type.YEAR_MONTH_DAY);
        picker.setRange(1980, 2020);
        // Month 1 is February because GregorianCalendar months count from zero, so this is 29 Feb
        // 1992, a leap day within the 1980 to 2020 range. The 15:30 time must come back as
        // midnight.
        picker.setDate(new GregorianCalendar(1992, 1, 29, 15, 30).getTime());
        final Date[] got = new Date[1];
        picker.setOnTimeSelectListener(date -> got[0] = date);
        picker.show();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The listener's date is read only after the main looper is idled following the button
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new GregorianCalendar(1992, 1, 29).getTime(), got[0]);
    }
}
