/*
 * MediaPlayer completion callback that frees the voice player's MediaPlayer and then runs
 * stopPlaying to reset the icon, shared state and list.
 */
package com.dorrodor.chudian.module.message.libs;

import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener voicePlayer;

	VoicePlaybackCompletionListener(VoicePlayClickListener voicePlayClickListener) {
		voicePlayer = voicePlayClickListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
				// Releasing and nulling first makes stopPlaying skip its own stop and release on
				// an already finished player.
				voicePlayer.mediaPlayer.release();
				voicePlayer.mediaPlayer = null;
				voicePlayer.stopPlaying();
	}
}
