/*
 * Feeds download events into the video screen. The int-argument progress callback puts the loading
 * view into its error state, and percent updates move its progress. The finished file is handed to
 * setVideoFile.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.http.OnDownloadListener;

import java.io.File;

class PlayVideoDownloadListener extends OnDownloadListener {
    final PlayVideoActivity activity;

    PlayVideoDownloadListener(PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onProgress(int error) {
        activity.loadingView.setError(true);
    }

    @Override
    protected void onFileReady(File file) {
        activity.setVideoFile(file);
    }

    @Override
    protected void onPercentReady(int percent) {
        activity.loadingView.setProgress(percent);
    }
}
