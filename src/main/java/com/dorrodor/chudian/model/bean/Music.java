/*
 * Music track record stored through LitePal's DataSupport base, and Serializable for Java object
 * serialization. It holds name, artist, path, a local flag, a group id, four int light settings, a
 * deleted flag and a duration. Its four constructors fill different subsets of these fields, and
 * the rest keep their defaults.
 */
package com.dorrodor.chudian.model.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Music extends DataSupport implements Serializable{
    private int id;
    private String music_name;
    private int group_id;
    private String artist;
    private boolean is_local;
    private String music_path;
    /**
     * The field initializer runs before any constructor body. The no-arg constructor and the
     * (group_id, is_local, music_name, music_path) constructor therefore keep 1, while the other
     * two overwrite it. For example, new Music(2, true, "a", "p") has light_model 1.
     */
    private int light_model=1;
    private int light_color;
    private int light_rhythm;
    private int light_brightness;
    /**
     * A flag stored with the record; nothing in this class removes the row.
     */
    private boolean deleted;
    private int duration;//时长

    /**
     * Sets every field except id, which stays 0 until assigned.
     */
    public Music(String music_name, String artist, String music_path, boolean is_local, int group_id,
                 int light_model, int light_color, int light_rhythm, int light_brightness,
                 boolean deleted, int duration) {

        this.music_name = music_name;
        this.artist = artist;
        this.music_path = music_path;
        this.is_local = is_local;
        this.group_id = group_id;
        this.light_model = light_model;
        this.light_color = light_color;
        this.light_rhythm = light_rhythm;
        this.light_brightness = light_brightness;
        this.deleted = deleted;
        this.duration = duration;
    }
    /**
     * group_id comes first here, whereas the full constructor has it fifth. The light fields keep
     * their defaults: model 1, the other three 0.
     */
    public Music(int group_id, boolean is_local, String music_name, String music_path) {
        this.group_id = group_id;
        this.is_local = is_local;
        this.music_name = music_name;
        this.music_path = music_path;
    }
    public Music(){}
    /**
     * Both parameters are ints, so passing them in the wrong order compiles silently and stores
     * the group in light_model.
     */
    public Music(int light_model, int group_id) {
        this.light_model = light_model;
        this.group_id = group_id;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getId() {
        return id;
    }

    public int getLight_brightness() {
        return light_brightness;
    }

    public int getLight_color() {
        return light_color;
    }

    public int getLight_model() {
        return light_model;
    }

    public int getLight_rhythm() {
        return light_rhythm;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getMusic_path() {
        return music_path;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * The accessor name keeps the field's own is_ prefix, so it reads isIs_local.
     */
    public boolean isIs_local() {
        return is_local;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_local(boolean is_local) {
        this.is_local = is_local;
    }

    public void setLight_brightness(int light_brightness) {
        this.light_brightness = light_brightness;
    }

    public void setLight_color(int light_color) {
        this.light_color = light_color;
    }

    public void setLight_model(int light_model) {
        this.light_model = light_model;
    }

    public void setLight_rhythm(int light_rhythm) {
        this.light_rhythm = light_rhythm;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }
}
