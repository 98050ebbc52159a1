package com.dorrodor.chudian.module.video;

import com.dorrodor.chudian.config.Constants;

import java.io.File;

/**
 * Settings of the video recorder, and the folder where recorded videos and their thumbnails are
 * kept.
 */
public class Contant {
    /** Longest recording, in seconds. */
    public static final float DURATION_LIMIT = 8;
    public static final int VIDEO_BITRATE = 2000 * 1000;
    public static final String FILE_DIR = Constants.rootDir + File.separator + "video";
}
