/*
 * Serializable value object for one comment, so instances can be written with Java object
 * serialization. It carries the commenter's profile fields, the layer fields, a timestamp and five
 * video fields. Instances are either built in one go by the full constructor or filled field by
 * field through setters.
 */
package com.dorrodor.chudian.model.bean;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {
    private int id;
    private int commentid; //评论id
    private String contents; //评论内容
    private int usdrid;
    private String name;
    private String pic;
    private String signature;
    private int type;
    private int layer;
    private String layername;
    private int layerId;
    /**
     * Date is mutable and is stored and returned by reference. A caller that changes the Date from
     * getComtime() therefore changes this comment's time as well.
     */
    private Date comtime;
    private String videocover;  //视频封面
    private String videoname; //视频名称
    private String videodesc;  //视频描述
    private String videopath;  //视频路径

    /**
     * Like the four video fields above, this is set only through its setter. The full constructor
     * leaves it at 0 and leaves those string fields null.
     */
    private int videoid; //视频id
    /**
     * A primitive flag, so it reads false until it is set.
     */
    private boolean male; //性别

    /**
     * Leaves every field at its default (0, false or null) so the object can be filled through
     * setters alone.
     */
    public  Comment(){}
    /**
     * Covers every field except the five video fields, which keep their defaults until their
     * setters run. Arguments are matched by position, and id, commentid, usdrid, type, layer and
     * layerId are all ints. Swapping two of them therefore still compiles.
     */
    public Comment(int id, int commentid, String contents, int usdrid, String name, String pic, String signature, int type, int layer, String layername, int layerId, Date comtime, boolean male) {
        this.id = id;
        this.commentid = commentid;
        this.contents = contents;
        this.usdrid = usdrid;
        this.name = name;
        this.pic = pic;
        this.signature = signature;
        this.type = type;
        this.layer = layer;
        this.layername = layername;
        this.layerId = layerId;
        this.comtime = comtime;
        this.male = male;
    }



    public int getCommentid() {
        return commentid;
    }

    public Date getComtime() {
        return comtime;
    }

    public String getContents() {
        return contents;
    }

    public int getId() {
        return id;
    }

    public int getLayer() {
        return layer;
    }

    public int getLayerId() {
        return layerId;
    }

    public String getLayername() {
        return layername;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSignature() {
        return signature;
    }

    public int getType() {
        return type;
    }

    public int getUsdrid() {
        return usdrid;
    }

    public String getVideocover() {
        return videocover;
    }

    public String getVideodesc() {
        return videodesc;
    }

    public int getVideoid() {
        return videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public String getVideopath() {
        return videopath;
    }

    public boolean isMale() {
        return male;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public void setComtime(Date comtime) {
        this.comtime = comtime;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public void setLayername(String layername) {
        this.layername = layername;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsdrid(int usdrid) {
        this.usdrid = usdrid;
    }

    public void setVideocover(String videocover) {
        this.videocover = videocover;
    }

    public void setVideodesc(String videodesc) {
        this.videodesc = videodesc;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
