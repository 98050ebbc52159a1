/*
 * Confirm button of the sleep timer dialog: it turns the seek bar into minutes, starts the alarm
 * and restarts the countdown.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;
import android.widget.SeekBar;

import com.dorrodor.chudian.widget.MaterialDialog;

class SleepModeConfirmListener implements View.OnClickListener {

    final SleepModeActivity activity;
    final SeekBar seekBar;
    final MaterialDialog dialog;

    SleepModeConfirmListener(SleepModeActivity activity, SeekBar seekBar, MaterialDialog dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Progress maps to minutes with integer math, at least 1: progress 50 gives 30, and
        // progress 2 gives 1.
        int minute = seekBar.getProgress() * 60 / 100;
        if (minute <= 1) {
            minute = 1;
        }
        activity.startAlarm(minute);
        dialog.dismiss();
        // The old timer is cancelled before it is replaced, so it must be non-null here. 30
        // minutes becomes 1,800,000 ms with a tick every 1000 ms.
        activity.countDownTimer.cancel();
        activity.countDownTimer = activity.new SleepCountDownTimer(minute * 60 * 1000, 1000L);
        activity.countDownTimer.start();
        activity.progressBar.setProgress(0);
    }
}
