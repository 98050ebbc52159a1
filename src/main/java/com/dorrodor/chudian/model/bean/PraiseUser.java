/*
 * Plain holder for a user's profile fields together with one like time and a like count. Unlike
 * Praise, it has no Serializable or persistence base. Values are set only through setters.
 */
package com.dorrodor.chudian.model.bean;

import java.util.Date;

public class PraiseUser {
    /**
     * Stored and returned by reference, so changes to the returned Date show up here.
     */
    private Date praiseDate; //点赞时间
    private String signature;  //用户签名
    private String headPic;  //用户头像
    private boolean male; //是否男人
    private String userName; // 用户名
    private int userid; //用户id
    /**
     * Reads 0 until setCountPraise is called; nothing here counts anything.
     */
    private  int countPraise; //赞数
    private int id;

    public int getCountPraise() {
        return countPraise;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getId() {
        return id;
    }

    public Date getPraiseDate() {
        return praiseDate;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserid() {
        return userid;
    }

    public boolean isMale() {
        return male;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setPraiseDate(Date praiseDate) {
        this.praiseDate = praiseDate;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
