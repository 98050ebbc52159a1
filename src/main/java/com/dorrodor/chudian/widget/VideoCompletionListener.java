/*
 * When playback completes, sets the video view's currentState to 5 and then forwards the event to
 * its completion listener, if one is set.
 */
package com.dorrodor.chudian.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoView videoView;
	
	VideoCompletionListener(VideoView videoView){
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		videoView.currentState = 5;
		
		if(videoView.onCompletionListener != null) {
			videoView.onCompletionListener.onCompletion(mediaPlayer);
		}
	}

}
