/*
 * Holds one ringtone entry: its audio and image URLs, uploader id and avatar, name, description,
 * format, ranking, and play and praise counters. Five constructors fill different subsets of
 * fields, one of them copying from a Ring through its getters. Getters and setters cover every
 * field. Because the class implements Serializable, any field added later must itself be
 * serializable or marked transient; the Date, strings and primitives here all qualify.
 */
package com.dorrodor.chudian.model.bean;

import java.io.Serializable;
import java.util.Date;

public class RingWapper implements Serializable {

    /**
     * date
     */
    private Date createTime;

    /**
     * statusId, status, signature and praise, like createTime, are written only by their setters,
     * so every constructor leaves them at 0 or null.
     */
    private int statusId;

    private int status;

    private String signature;

    /**
     * 性别
     */
    private boolean sex;

    private int praise;
    /**
     * 排行榜
     */
    private int rank;
    /**
     * 点赞总数
     */
    private int praiseTimes;
    /**
     * id
     */
    private int id;

    /**
     * 音源
     */
    private String resUrl;

    private String imageUrl;

    /**
     * 用户头像url
     */

    private String headPicUrl;

    /**
     * 描述
     */

    private String description;

    /**
     * 铃声名称
     */
    private String name;

    /**
     * 播放次数
     */
    private int playTimes;

    /**
     * 音源格式 例如mp3
     */
    private String resType;

    /**
     * 用户id
     */
    private int userId;

    public RingWapper() {

    }

    /**
     * Leaves rank, playTimes and sex at their defaults of 0 and false. userId comes second here,
     * while the ten- and eleven-argument forms take resUrl second, so these overloads are told
     * apart only by argument types (int, int, String... versus int, String, int...).
     */
    public RingWapper(int id, int userId, String resUrl, String imageUrl, String headPicUrl, String description, String name, String resType) {
        this.id = id;
        this.resUrl = resUrl;
        this.imageUrl = imageUrl;
        this.headPicUrl = headPicUrl;
        this.description = description;
        this.name = name;
        this.resType = resType;
        this.userId = userId;
    }

    /**
     * Fills only id, name, userId and description; both URLs and resType stay null, so getResUrl
     * on such an object returns null.
     */
    public RingWapper(int id, String name, int userId, String description) {
        this.id = id;
        this.name = name;
        this.userId = userId;
        this.description = description;
    }

    /**
     * Sets rank and playTimes alongside the URLs and text; sex is not a parameter here and stays
     * false.
     */
    public RingWapper(int id, String resUrl, int rank, String imageUrl, String headPicUrl, String description, int userId, String name, int playTimes, String resType) {
        this.id = id;
        this.resUrl = resUrl;
        this.rank = rank;
        this.imageUrl = imageUrl;
        this.headPicUrl = headPicUrl;
        this.description = description;
        this.userId = userId;
        this.name = name;
        this.playTimes = playTimes;
        this.resType = resType;
    }

    /**
     * Differs from the previous constructor only by the sex flag in third position.
     */
    public RingWapper(int id, String resUrl, boolean sex, int rank, String imageUrl, String headPicUrl, String description, int userId, String name, int playTimes, String resType) {
        this.id = id;
        this.resUrl = resUrl;
        this.sex = sex;
        this.rank = rank;
        this.imageUrl = imageUrl;
        this.headPicUrl = headPicUrl;
        this.description = description;
        this.userId = userId;
        this.name = name;
        this.playTimes = playTimes;
        this.resType = resType;
    }

    /**
     * Copies id, uploader id, rank, both picture URLs, audio URL and type, name and description
     * from the Ring getters; playTimes, sex, the praise counters and the status fields stay at
     * their defaults. A null ring throws NullPointerException at the first getter call.
     */
    public RingWapper(Ring ring){
        this.resUrl = ring.getRes_url();
        this.imageUrl = ring.getImage_url();
        this.rank = ring.getRank();
        this.headPicUrl = ring.getHead_pic_url();
        this.description = ring.getDescription();
        this.name = ring.getName();
        this.resType = ring.getRes_type();
        this.userId = ring.getUser_id();
        this.id = ring.getId();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getPraise() {
        return praise;
    }

    public int getPraiseTimes() {
        return praiseTimes;
    }

    public int getRank() {
        return rank;
    }

    public String getResType() {
        return resType;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Follows the JavaBean boolean form isSex, so bean tools see a property named sex.
     */
    public boolean isSex() {
        return sex;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setPraiseTimes(int praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
