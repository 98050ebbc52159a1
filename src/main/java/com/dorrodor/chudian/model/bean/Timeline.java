/*
 * Bean pairing two users, each with an id, name, head picture and male flag under the suffixes 1
 * and 2, together with counters and date strings. It has only the implicit no-argument
 * constructor, so every value comes through setters. Until then, ints are 0, booleans are false
 * and strings are null.
 */
package com.dorrodor.chudian.model.bean;

public class Timeline {

    private int lovePeople;

    private String headPic1;

    private String headPic2;

    private int loveValue;

    private int integral;

    /**
     * month and year are kept as strings, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String month;

    private String year;

    private int id;

    /**
     * loveDate is a String, like baby_birth; the bean does no date parsing or format check.
     */
    private String loveDate;

    private String userName1;

    private String userName2;

    private int createdataid;

    /**
     * The two sides' fields are independent: setting userid1 changes no name, picture or male
     * flag.
     */
    private int userid2;

    private int userid1;

    private boolean male1;

    private boolean male2;

    private String baby_birth;

    private int loveEvent;

    /**
     * baby_birth keeps its underscore in both accessor names, getBaby_birth and setBaby_birth, so
     * bean-based mapping sees the property as baby_birth.
     */
    public String getBaby_birth() {
        return baby_birth;
    }

    public int getCreatedataid() {
        return createdataid;
    }

    public String getHeadPic1() {
        return headPic1;
    }

    public String getHeadPic2() {
        return headPic2;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLoveDate() {
        return loveDate;
    }

    public int getLoveEvent() {
        return loveEvent;
    }

    public int getLovePeople() {
        return lovePeople;
    }

    public int getLoveValue() {
        return loveValue;
    }

    /**
     * The boolean getters are named getMale1 and getMale2, not isMale1, and JavaBean rules accept
     * the get prefix for boolean properties too.
     */
    public boolean getMale1() {
        return male1;
    }

    public boolean getMale2() {
        return male2;
    }

    public String getMonth() {
        return month;
    }

    public String getUserName1() {
        return userName1;
    }

    public String getUserName2() {
        return userName2;
    }

    public int getUserid1() {
        return userid1;
    }

    public int getUserid2() {
        return userid2;
    }

    public String getYear() {
        return year;
    }

    public void setBaby_birth(String baby_birth) {
        this.baby_birth = baby_birth;
    }

    public void setCreatedataid(int createdataid) {
        this.createdataid = createdataid;
    }

    public void setHeadPic1(String headPic1) {
        this.headPic1 = headPic1;
    }

    public void setHeadPic2(String headPic2) {
        this.headPic2 = headPic2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setLoveDate(String loveDate) {
        this.loveDate = loveDate;
    }

    public void setLoveEvent(int loveEvent) {
        this.loveEvent = loveEvent;
    }

    public void setLovePeople(int lovePeople) {
        this.lovePeople = lovePeople;
    }

    public void setLoveValue(int loveValue) {
        this.loveValue = loveValue;
    }

    public void setMale1(boolean male1) {
        this.male1 = male1;
    }

    public void setMale2(boolean male2) {
        this.male2 = male2;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setUserName1(String userName1) {
        this.userName1 = userName1;
    }

    public void setUserName2(String userName2) {
        this.userName2 = userName2;
    }

    public void setUserid1(int userid1) {
        this.userid1 = userid1;
    }

    public void setUserid2(int userid2) {
        this.userid2 = userid2;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
