/*
 * On a MediaPlayer error, logs the what and extra codes, sets currentState to -1 and forwards the
 * error to the view's error listener, if set.
 */
package com.dorrodor.chudian.widget;

import android.media.MediaPlayer;

import com.dorrodor.chudian.utils.Logger;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoView videoView;
    
    VideoErrorListener(VideoView videoView){
        this.videoView = videoView;
    }
    
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.logDebugWithTag("[VideoView]Error:", what + "," + extra);
        videoView.currentState = -1;
        
        if(videoView.onErrorListener != null) {
            videoView.onErrorListener.onError(mediaPlayer, what, extra);
        }
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called as well.
        return true;
    }

}
