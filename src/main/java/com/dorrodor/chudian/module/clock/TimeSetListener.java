/*
 * Turns the picked time into a zero-padded HH:mm string, stores it in the setting screen's time
 * field and shows it in timeText, reaching the activity through the click listener that opened the
 * picker.
 */
package com.dorrodor.chudian.module.clock;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 时间设置监听器
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerOpenClickListener clickListener;

    TimeSetListener(final TimePickerOpenClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String minuteStr;
        String hourStr;
        // Example: 7 hours and 5 minutes give "07:05"; values of 10 and up stay as they are, so 13
        // and 45 give "13:45".
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }

        if (hourOfDay < 10) {
            hourStr = "0" + hourOfDay;
        } else {
            hourStr = "" + hourOfDay;
        }

        clickListener.activity.time = hourStr + ":" + minuteStr;
        clickListener.activity.timeText.setText(clickListener.activity.time);
    }
}
