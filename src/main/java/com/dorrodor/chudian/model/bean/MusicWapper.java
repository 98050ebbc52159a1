/*
 * Plain holder for one music item: title, artist, stream URL, duration and a nested Group whose id
 * tells which list the item belongs to. Setters store values unchecked, so absent fields stay null
 * or 0.
 */
package com.dorrodor.chudian.model.bean;

/**
 * An online music item as model/default-lists returns it; parsed by fastjson through the setters.
 */
public class MusicWapper {
    private String title;
    private String artist;
    private String url;
    /**
     * Its unit is not fixed by this class; an absent value leaves 0.
     */
    private int duration;
    /**
     * Stays null when the parsed data has no group, so callers must check getGroup() before
     * reading its id.
     */
    private Group group;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * The group the item is listed under (1..3).
     */
    public static class Group {
        /**
         * Defaults to 0 when missing, which lies outside the range the class comment gives.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
