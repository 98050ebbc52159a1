/*
 * Ring resource record stored through LitePal's DataSupport base. It holds an id, an uploader id,
 * a name, a sex string, a head picture URL, a play count, image and resource URLs with a type, a
 * description, a rank and an owner id. The two constructors differ only in whether the caller
 * supplies id.
 */
package com.dorrodor.chudian.model.bean;

import org.litepal.crud.DataSupport;

public class Ring extends DataSupport {
    /**
     * The sex field is a free String, and nothing in this class limits it to these two values.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    /**
     * The 0 initializers on the boxed fields last only until a constructor assigns them. Both
     * constructors copy the caller's values, which may be null. For example, passing null for
     * play_times makes getPlay_times return null, and unboxing that throws NullPointerException.
     */
    private Integer id = 0;
    private Integer user_id = 0;
    private String name;
    private String sex;
    private String head_pic_url;//用户头像地址
    private Integer play_times =0;
    private String image_url;
    private String res_url;
    private String res_type;
    private String description;
    private Integer rank=0;
    /**
     * Has no initializer, so it is null unless a non-null value is passed in.
     */
    private Integer belong_to;


    /**
     * Takes id from the caller, which replaces the 0 default, possibly with null.
     */
    public Ring(Integer id, Integer user_id, String name, String sex, String head_pic_url,
                Integer play_times, String image_url, String res_url, String res_type,
                String description, Integer rank, Integer belong_to) {
        this.id = id;
        this.user_id = user_id;
        this.name = name;
        this.sex = sex;
        this.head_pic_url = head_pic_url;
        this.play_times = play_times;
        this.image_url = image_url;
        this.res_url = res_url;
        this.res_type = res_type;
        this.description = description;
        this.rank = rank;
        this.belong_to = belong_to;
    }

    /**
     * id is not a parameter here, so it keeps its initializer value of 0.
     */
    public Ring(Integer user_id, String name, String sex, String head_pic_url, Integer play_times,
                String image_url, String res_url, String res_type, String description,
                Integer rank, Integer belong_to) {
        this.user_id = user_id;
        this.name = name;
        this.sex = sex;
        this.head_pic_url = head_pic_url;
        this.play_times = play_times;
        this.image_url = image_url;
        this.res_url = res_url;
        this.res_type = res_type;
        this.description = description;
        this.rank = rank;
        this.belong_to = belong_to;
    }

    public Integer getBelong_to() {
        return belong_to;
    }

    public String getDescription() {
        return description;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    /**
     * Returns a boxed Integer. Comparing two ids with == compares references, and that can be
     * false for equal values outside the small cached range.
     */
    public Integer getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public Integer getPlay_times() {
        return play_times;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRes_type() {
        return res_type;
    }

    public String getRes_url() {
        return res_url;
    }

    public String getSex() {
        return sex;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setBelong_to(Integer belong_to) {
        this.belong_to = belong_to;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay_times(Integer play_times) {
        this.play_times = play_times;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
