/*
 * Saves the alarm edited on the setting screen through AlarmClockManager, schedules its daily
 * trigger, then opens the wake-up confirmation dialog or closes the screen. The activity's type
 * picks the path: "update" rewrites the clock under the existing clockId, keeping its old bell id,
 * and reschedules it; "add" first stores the chosen ring unless its rank is one of two default
 * values, saves a new clock, reads its id back and schedules it. Any other type saves nothing but
 * still reaches the final step.
 */
package com.dorrodor.chudian.module.clock;

import android.os.Build;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.bean.EmotionType;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.utils.AlarmManager;

/**
 * 闹钟保存
 */
class ClockSaveClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    ClockSaveClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the clicked view is one of the three snooze buttons, its id also sets sleepMinutes; a
        // click from any other view keeps the current value.
        switch (v.getId()) {
            case R.id.snooze_zero:
                activity.sleepMinutes = 0;
                break;
            case R.id.snooze_five:
                activity.sleepMinutes = 5;
                break;
            case R.id.snooze_ten:
                activity.sleepMinutes = 10;
                break;
        }

        // The stored flag is an int: 1 when wake-up mode is on, otherwise 0.
        int wakeUpFlag = 0;
        if (activity.wakeUp) {
            wakeUpFlag = 1;
        }

        // Android 4.3以下的设备不支持唤醒模式
        if (activity.wakeUp && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.showToast(activity.getString(R.string.clock_now_not_support));
            return;
        }

        if ("update".equals(activity.type)) {
            // 获取旧闹钟数据
            AlarmClock tmpAlarmClock = AlarmClockManager.findById(activity.clockId);

            // Every setting comes from the activity except the bell id, which is read from the
            // stored record for clockId, so findById must return a record for that id.
            AlarmClock newAlarmClock = new AlarmClock(String.valueOf(Configuration.getUserId()),
                    activity.time, activity.days, activity.sleepMinutes, wakeUpFlag,
                    activity.sleepOption, null, tmpAlarmClock.getBell_id()
            );

            // 如果没有开启唤醒设置为默认铃声
            if (wakeUpFlag == 0) {
                newAlarmClock.setToDefault("wake_up");
            }

            // 如果不贪睡，则设置为默认贪睡铃声
            if (activity.sleepMinutes == 0) {
                newAlarmClock.setToDefault("sleep");
            }

            newAlarmClock.setId(activity.clockId);

            AlarmClockManager.updateAlarmClock(newAlarmClock);

            // 取消已有的闹钟
            AlarmManager.cancelAlarm(activity, activity.clockId, AlarmClockReceiver.class);

            // 重新设置闹钟
            AlarmManager.scheduleDailyAlarm(activity, activity.clockId, activity.time, AlarmClockReceiver.class);
        } else if ("add".equals(activity.type)) {
            int bellId;
            String resType;
            // 非默认铃声
            if (activity.ringWapper.getRank() != -1000002 && activity.ringWapper.getRank() != -1000001){
                // The type comes from the URL suffix alone: "x.mp3" gives "audio", while anything
                // else, such as "x.mp4", gives "video".
                resType = activity.ringWapper.getResUrl().endsWith(".mp3") ? "audio" : "video";
                //铃声id是插入的铃声id
                RingManager.saveRing(new Ring(activity.ringWapper.getUserId(), activity.ringWapper
                        .getName(), (activity.ringWapper.isSex() ? "true" : "false"),
                        activity.ringWapper.getHeadPicUrl(), activity.ringWapper
                        .getPlayTimes(), activity.ringWapper.getImageUrl(),
                        activity.ringWapper.getResUrl(), resType, activity
                        .ringWapper.getDescription(), activity.ringWapper.getRank(),
                        Configuration.getUserId()));
                // The new ring's id is read back with findLastRing, so the ring just saved must be
                // the last one stored; its id becomes the clock's bell id.
                Ring ring = RingManager.findLastRing();
                bellId = ring.getId();
                int userId = activity.ringWapper.getUserId();
                AlarmClockManager.saveAlarmClock(new AlarmClock(String.valueOf(Configuration.getUserId()),
                        activity.time, activity.days, activity.sleepMinutes, wakeUpFlag, activity.sleepOption,
                        null, bellId));
                // A ring owner id of -1 skips the emotion notice; any other id is sent
                // USE_ALARM_RING once the clock is saved.
                if (userId != -1) {
                    UserManager.sendEmotion(userId, EmotionType.USE_ALARM_RING);
                }
                //插入后获取闹钟数据
                AlarmClock alarmClock = AlarmClockManager.findLastAlarmClock();
                activity.clockId = alarmClock.getId();
            } else {//默认铃声判断
                bellId = activity.ringWapper.getId();
                AlarmClockManager.saveAlarmClock(new AlarmClock(String.valueOf(Configuration.getUserId()),
                        activity.time, activity.days, activity.sleepMinutes, wakeUpFlag, activity.sleepOption, null, bellId));
                //插入后获取闹钟数据
                AlarmClock alarmClock = AlarmClockManager.findLastAlarmClock();
                activity.clockId = alarmClock.getId();
            }
            AlarmManager.scheduleDailyAlarm(activity, activity.clockId, activity.time, AlarmClockReceiver.class);
        }

        // With wake-up on the screen stays open and shows the confirmation dialog; otherwise it
        // closes at once.
        if (activity.wakeUp) {
            activity.showConfirmDialog();
        } else {
            activity.finish();
        }
    }
}
