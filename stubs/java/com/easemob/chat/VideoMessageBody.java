/* Stand-in for the EaseMob chat SDK's VideoMessageBody: a video file, its thumbnail, length in seconds and size. */
package com.easemob.chat;

import java.io.File;

/**
 * In this stub, no code here sets thumbnailUrl, so getThumbnailUrl gives null.
 */
public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;
    final int length;
    final long fileLength;

    public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
        this(videoFile.getAbsolutePath(), localThumb, length, fileLength);
    }

    VideoMessageBody(String localUrl, String localThumb, int length, long fileLength) {
        super(localUrl);
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
