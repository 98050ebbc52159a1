/* Stand-in for Qupai's ProjectPlayer: only its progress callback type is named. */
package com.duanqu.qupai.media.android;

public class ProjectPlayer {
    public interface OnProgressCallback {
        void onProgress(ProjectPlayer player, long progress);
    }
}
