/*
 * Alarm entry stored through LitePal's DataSupport base. It keeps the owner's user id, the alarm
 * time, the days string, three int settings, an alarm type and a bell id, all read and written
 * through plain accessors.
 */
package com.dorrodor.chudian.model.bean;

import org.litepal.crud.DataSupport;

public class AlarmClock extends DataSupport{
    private int id;
    private String time;  //闹钟时间
    private String days;
    private int sleep;
    private int wake_up;
    private int open;
    private String alarm_type;
    /**
     * Boxed, so it is null for an instance built with the no-arg constructor. The full constructor
     * takes a primitive int and autoboxes it, so it is non-null on that path.
     */
    private Integer bell_id;
    private String userId;
    public AlarmClock() {
    }

    /**
     * Note the parameter order: userId comes first and bell_id last. Nothing here sets id, so it
     * stays 0 until something assigns it.
     */
    public AlarmClock(String userId,String time, String days, int sleep, int wake_up, int open,String alarm_type, int bell_id) {
        this.time = time;
        this.days = days;
        this.sleep = sleep;
        this.wake_up = wake_up;
        this.open = open;
        this.alarm_type = alarm_type;
        this.bell_id = bell_id;
        this.userId = userId;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public Integer getBell_id() {
        return bell_id;
    }

    public void setBell_id(Integer bell_id) {
        this.bell_id = bell_id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWake_up() {
        return wake_up;
    }

    public void setWake_up(int wake_up) {
        this.wake_up = wake_up;
    }
}
