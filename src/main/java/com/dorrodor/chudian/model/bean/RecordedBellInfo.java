/*
 * Recorded bell entry stored through LitePal's DataSupport base. It holds the file, thumbnail and
 * video paths, an md5 string, a description, a bell type, a remote server id, an owner id, a
 * record time string and a state code. There is only the default constructor, so everything is set
 * through setters.
 */
package com.dorrodor.chudian.model.bean;

import org.litepal.crud.DataSupport;

public class RecordedBellInfo extends DataSupport {

    /**
     * cur_state starts at 0, which equals this constant, so a fresh record reads as waiting for
     * upload until its state is set.
     */
    public final static int STATE_WAIT_FOR_UPLOAD = 0;
    public final static int STATE_UPLOAD_FAILED = 1;
    public final static int STATE_CHECK_FAILED = 2;
    /**
     * No constant here uses the value 3.
     */
    public final static int STATE_WAIT_FOR_CHECK = 4;
    public final static int STATE_CHECKED = 5;

    private String path;
    private String thumbnail_path;
    /**
     * Only stored here; nothing in this class computes or checks it.
     */
    private String md5;
    private String description;
    private String video_path;
    private int bell_type;
    /**
     * Boxed, so null means the id was never set, which is distinct from an id of 0.
     */
    private Integer remote_svr_id;
    private int id;
    /**
     * Boxed like remote_svr_id, so it is null until setBelong_to is called.
     */
    private Integer belong_to;
    private int cur_state;// 0 : waiting for be uploaded to remote server
    //1 : upload failed
    //2 : scrutiny failed
    //4 : waiting for check
    // 5 :  checked ok
    private String record_tm;


    public int getBell_type() {
        return bell_type;
    }

    public Integer getBelong_to() {
        return belong_to;
    }

    public int getCur_state() {
        return cur_state;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getRecord_tm() {
        return record_tm;
    }

    public Integer getRemote_svr_id() {
        return remote_svr_id;
    }

    public String getThumbnail_path() {
        return thumbnail_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setBell_type(int bell_type) {
        this.bell_type = bell_type;
    }

    public void setBelong_to(Integer belong_to) {
        this.belong_to = belong_to;
    }

    /**
     * Accepts any int; nothing here checks it against the STATE_ constants.
     */
    public void setCur_state(int cur_state) {
        this.cur_state = cur_state;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRecord_tm(String record_tm) {
        this.record_tm = record_tm;
    }

    public void setRemote_svr_id(Integer remote_svr_id) {
        this.remote_svr_id = remote_svr_id;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
