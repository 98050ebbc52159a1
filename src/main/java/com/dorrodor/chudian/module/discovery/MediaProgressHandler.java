/*
 * Updates the playback progress bar from the player's current position whenever a message with
 * what == 1 arrives; other messages are ignored.
 */
package com.dorrodor.chudian.module.discovery;

import android.os.Handler;
import android.os.Message;

class MediaProgressHandler extends Handler {
    final MediaDetailActivity activity;
    MediaProgressHandler(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1){
            activity.progressBar.setProgress(activity.videoView.getCurrentPosition());
        }
    }
}
