/*
 * Bridges download callbacks to the loading view. Percentages move its progress, and a finished
 * file is handed to the activity for playback. onProgress, which receives an error code, marks the
 * view as errored.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.http.OnDownloadListener;

import java.io.File;

class MediaDownloadListener extends OnDownloadListener {
    final MediaDetailActivity activity;
    MediaDownloadListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onProgress(int errorCode) {
        activity.loadingView.setError(true);
    }

    @Override
    protected void onFileReady(File file) {
        activity.playFile(file);
    }

    @Override
    protected void onPercentReady(int percent) {
        activity.loadingView.setProgress(percent);
    }
}
