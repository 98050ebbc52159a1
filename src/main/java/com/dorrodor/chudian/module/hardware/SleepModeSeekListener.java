/*
 * Updates the sleep dialog's minute label while the seek bar moves, using the same mapping
 * SleepModeConfirmListener applies on confirm.
 */
package com.dorrodor.chudian.module.hardware;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrodor.chudian.R;

class SleepModeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SleepModeActivity activity;
    final TextView label;

    SleepModeSeekListener(SleepModeActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Integer math: progress 75 gives 45 minutes, and progress 0 or 1 gives 0, which is raised
        // to 1. The label is formatted from a localized template.
        int minute = progress * 60 / 100;
        if (minute == 0) {
            minute = 1;
        }
        String template = activity.getResources().getString(R.string.minute_time_format);
        label.setText(String.format(template, minute));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
