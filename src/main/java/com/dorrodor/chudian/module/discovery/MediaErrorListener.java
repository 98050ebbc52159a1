/*
 * On a playback error, the cached copy of the media is deleted in the background and the loading
 * view is reset so playback can be retried.
 */
package com.dorrodor.chudian.module.discovery;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dorrodor.chudian.utils.FileUtil;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final MediaDetailActivity activity;
    MediaErrorListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        String cachedFilePath = FileUtil.findCachedFile(activity.media.getResUrl());
        if(!TextUtils.isEmpty(cachedFilePath)){
            new MediaErrorCleanupTask(this).execute(cachedFilePath);
            activity.loadingView.reset();
        }

        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
