/*
 * Finishes preparation only when currentState is 1. It moves the state to 2, records duration and
 * video size, then acts on targetState: 2 notifies the prepared listener, 3 starts playback.
 */
package com.dorrodor.chudian.widget;

import android.media.MediaPlayer;

import com.dorrodor.chudian.utils.Logger;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoView videoView;
	
	VideoPreparedListener(VideoView videoView){
		this.videoView = videoView;
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// In any other state the prepare callback is ignored.
		if(videoView.currentState == 1) {
			videoView.currentState = 2;
			try{
				videoView.duration = mediaPlayer.getDuration();
			} catch(IllegalStateException e) {
				Logger.logDebugWithTag("", e.toString());
			}
			// Reads sit in separate try blocks, so a failed duration read still lets the size
			// reads and target handling run.
			try{
				videoView.videoWidth = mediaPlayer.getVideoWidth();
				videoView.videoHeight = mediaPlayer.getVideoHeight();
			} catch(IllegalStateException e) {
				Logger.logDebugWithTag("", e.toString());
			}
			
			switch(videoView.targetState){
			case 2:
				if(videoView.onPreparedListener != null) {
					// The view's stored mediaPlayer is passed on, not the callback argument.
					videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
				}
				break;
			case 3:
				videoView.startPlayback();
				break;
			}
		}
	}

}
