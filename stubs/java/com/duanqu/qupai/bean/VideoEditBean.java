/* Stand-in for Qupai's VideoEditBean: a downloadable editor resource (font, paster) with its icon and title. */
package com.duanqu.qupai.bean;

import java.io.Serializable;

public class VideoEditBean implements Serializable {
    private String iconURIString, title;

    public String getIconURIString() { return iconURIString; }
    public String getTitle() { return title; }
}
