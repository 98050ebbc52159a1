/*
 * Plain bean of six properties with a no-argument constructor and a getter and setter for each:
 * date, desc and tips as strings, minute and percent as floats, and time as an int. The floats
 * start at 0.0, time at 0 and the strings at null until set.
 */
package com.dorrodor.chudian.model.bean;

public class SexLifeData {

    private String date;
    private String desc;
    private float minute;
    private float percent;
    private int time;
    private String tips;

    public SexLifeData() {
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public float getMinute() {
        return minute;
    }

    public float getPercent() {
        return percent;
    }

    public int getTime() {
        return time;
    }

    public String getTips() {
        return tips;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMinute(float minute) {
        this.minute = minute;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
