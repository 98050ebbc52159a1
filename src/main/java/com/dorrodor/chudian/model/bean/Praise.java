/*
 * Serializable record of one like. It holds the liker's profile (name, id, head picture,
 * signature, gender), the time of the like, and the liked video's id, name, cover, description and
 * path. There is only the default constructor, so every value comes through a setter, and toString
 * prints every field in a fixed order.
 */
package com.dorrodor.chudian.model.bean;

import java.io.Serializable;
import java.util.Date;

public class Praise implements Serializable {
    /**
     * Mutable Date kept by reference; the getter hands out this same object.
     */
    private Date praiseDate; //点赞时间
    private String signature;  //用户签名
    private String headPic;  //用户头像
    private boolean male; //是否男人
    private String userName; // 用户名
    private int userid; //用户id
    private String path;  //视频url地址
    private String desc;  //视频描述
    private String videoCover; //视频封面
    private String videoName; //视频名称
    private   int videoId; //视频Id
    /**
     * Separate from both userid and videoId; all three are ints that read 0 until set.
     */
    private int id;

    public String getDesc() {
        return desc;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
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

    public String getVideoCover() {
        return videoCover;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public boolean isMale() {
        return male;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public void setPath(String path) {
        this.path = path;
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

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * String fields are wrapped in single quotes, while numbers, the boolean and the Date are not.
     * A null string prints as 'null'. For example, userName "Li" and userid 3 give ",
     * userName='Li', userid=3". The date prints through Date.toString, or as null when it is
     * unset.
     */
    @Override
    public String toString() {
        return "Praise{" +
                "praiseDate=" + praiseDate +
                ", signature='" + signature + '\'' +
                ", headPic='" + headPic + '\'' +
                ", male=" + male +
                ", userName='" + userName + '\'' +
                ", userid=" + userid +
                ", path='" + path + '\'' +
                ", desc='" + desc + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoId=" + videoId +
                ", id=" + id +
                '}';
    }
}
