/*
 * Forwards MediaPlayer seek-complete events to the video view's own seek listener when one is set,
 * and changes no view state itself.
 */
package com.dorrodor.chudian.widget;

import android.media.MediaPlayer;

class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final VideoView videoView;
	
	VideoSeekCompleteListener(VideoView videoView){
		this.videoView = videoView;
	}
	
	@Override
	public void onSeekComplete(MediaPlayer mediaPlayer) {
		if(videoView.onSeekCompleteListener != null) {
			videoView.onSeekCompleteListener.onSeekComplete(mediaPlayer);
		}
	}

}
