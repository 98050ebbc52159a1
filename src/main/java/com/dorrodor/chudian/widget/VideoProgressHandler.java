/*
 * Dispatches the video view's timed messages: what 0 runs a one-off delayed action, while what 1
 * ticks with arg1 as its payload and arg2 as its period in milliseconds.
 */
package com.dorrodor.chudian.widget;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {
	
	final VideoView videoView;
	
	VideoProgressHandler(VideoView videoView){
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			videoView.onDelayedMessage();
			break;
		case 1:
			// Repeats every arg2 milliseconds while playback is running
			if(videoView.isPlaybackRunning()){
				videoView.onRepeatTick(msg.arg1);
				// The repost copies arg1 and arg2 unchanged, e.g. arg2 500 ticks twice a second;
				// once playback stops, no repost is sent and the chain ends.
				sendMessageDelayed(videoView.handler.obtainMessage(1, msg.arg1, msg.arg2), msg.arg2);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
