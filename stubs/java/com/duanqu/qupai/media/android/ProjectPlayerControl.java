/* Stand-in for Qupai's ProjectPlayerControl: the project player's control; the stand-in plays nothing, so no progress comes. */
package com.duanqu.qupai.media.android;

public class ProjectPlayerControl {
    public void setOnProgressCallback(ProjectPlayer.OnProgressCallback callback) {}
}
