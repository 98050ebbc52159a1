/*
 * Opens a 24-hour time picker preset to the current hour and minute, using the theme id given as a
 * literal. The chosen time is handed to a TimeSetListener that keeps a reference back to this
 * listener and reaches the setting screen through it.
 */
package com.dorrodor.chudian.module.clock;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.view.View;

import java.util.Calendar;

/**
 * 时间选择
 */
class TimePickerOpenClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    TimePickerOpenClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        Calendar.getInstance().setTimeInMillis(System.currentTimeMillis());
        TimePickerDialog dialog = new TimePickerDialog(activity,
                2131362057, new TimeSetListener(this),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        dialog.show();
        ClockSettingActivity.setDividerColor(dialog, Color.parseColor("#ff7a9a"));
    }
}
