/*
 * Runs the sleep screen: a one-hour countdown, started in initData, updates the remaining-time
 * text and a 0 to 100 progress bar each second. startAlarm schedules a broadcast to
 * AlarmClockReceiver a given number of minutes ahead, replacing any earlier one, and
 * showVolumeDialog offers a seek-bar dialog whose confirm and cancel listeners are given this
 * activity. The timer is cancelled in onDestroy so that it stops updating views.
 */
package com.dorrodor.chudian.module.hardware;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 极睡模式
 */
@SuppressLint("HandlerLeak")
public class SleepModeActivity extends BaseActivity {


    ProgressBar progressBar;
    private TextView timeText;
    private ImageView sleepButton;
    SleepCountDownTimer countDownTimer;
    /**
     * One id serves as the request code and as the "id" extra, so startAlarm and cancelAlarm build
     * matching PendingIntents.
     */
    private final static int ALARM_ID = 0x4B06;

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_sleep;
    }


    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.sleep_mode);
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        timeText = (TextView) findViewById(R.id.time_text);
        sleepButton = (ImageView) findViewById(R.id.sleep_button);
    }

    @Override
    protected void initData() {
        // One hour in milliseconds, 3,600,000, counted down in steps of 1000 ms.
        countDownTimer = new SleepCountDownTimer(1000 * 60 * 60, 1000);

        countDownTimer.start();
    }

    @Override
    protected void bindListeners() {
        sleepButton.setOnClickListener(new SleepModeClickListener(this));
    }

    /**
     * 添加闹钟
     */
    final void startAlarm(int miniute) {
        // Cancelling first means there is only ever one pending alarm for this id; a second call
        // moves it rather than adding another.
        cancelAlarm();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Adding minutes to the current time gives a wall-clock trigger that RTC_WAKEUP fires even
        // when the device sleeps; 30 passed at 22:10 fires at 22:40.
        cal.add(Calendar.MINUTE, miniute);
        AlarmManager alar = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pd = PendingIntent.getBroadcast(
                SleepModeActivity.this,
                ALARM_ID,
                new Intent(SleepModeActivity.this, AlarmClockReceiver.class).putExtra("id", ALARM_ID),
                0);
        alar.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pd);
    }

    /**
     * 取消闹钟
     */
    private void cancelAlarm() {
        PendingIntent pd = PendingIntent.getBroadcast(
                SleepModeActivity.this,
                ALARM_ID,
                new Intent(SleepModeActivity.this, AlarmClockReceiver.class).putExtra("id", ALARM_ID),
                0);
        AlarmManager amr = (AlarmManager) getSystemService(ALARM_SERVICE);
        amr.cancel(pd);
    }

    /**
     * 倒数计时器
     */
    class SleepCountDownTimer extends CountDownTimer {

        /**
         * Kept because CountDownTimer only reports the remaining time, and the progress needs the
         * total.
         */
        private long totalMillis;

        public SleepCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalMillis = millisInFuture;
        }

        @Override
        public void onFinish() {
            String sleepTimes = SleepModeActivity.this.getResources().getString(R.string.sleep_time);
            // The end state is set here: zero minutes, zero seconds and a full bar.
            timeText.setText(String.format(sleepTimes, 0, 0));
            progressBar.setProgress(100);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed share in percent, computed in long before the cast: with 2,725,000 ms left
            // of 3,600,000, 100 × 875,000 / 3,600,000 gives 24, and the text shows 45 minutes 25
            // seconds.
            int progress = (int) (100L * (totalMillis - millisUntilFinished)
                    / totalMillis);
            Long times = millisUntilFinished / (1000 * 60);
            Long seconds = millisUntilFinished % (1000 * 60) / 1000;
            String sleepTimes = SleepModeActivity.this.getResources().getString(R.string.sleep_time);
            timeText.setText(String.format(sleepTimes, times, seconds));
            progressBar.setProgress(progress);
        }
    }

    public void showVolumeDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_seek_bar, null);
        SeekBar sd = (SeekBar) v.findViewById(R.id.seek_bar);
        TextView volume = (TextView) v.findViewById(R.id.text);
        // The label starts at 5; the listener is attached before setProgress(9), so it is notified
        // of that starting value.
        volume.setText(String.format(getResources().getString(R.string.volume), 5));
        sd.setOnSeekBarChangeListener(new SleepModeSeekListener(this, volume));
        sd.setProgress(9);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setBodyView(v);
        dialog.setPositiveButton(R.string.confirm, new SleepModeConfirmListener(this, sd, dialog))
                .setNegativeButton(R.string.cancel, new SleepModeDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData has run.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
