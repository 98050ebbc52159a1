/*
 * Plain holder for a video's path, kind, width, height and URL.
 */
package com.dorrodor.chudian.module.message;

/**
 * 视频实体类.
 */
public class VideoEntity {
    public String path;
    public int kind;
    public int width;
    public int height;
    public String url;

}
