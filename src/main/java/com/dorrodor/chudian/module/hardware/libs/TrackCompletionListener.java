/*
 * When a track finishes, asks the music service to advance with playNext. The player passed to the
 * callback is not used.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.media.MediaPlayer;

class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicService service;

    TrackCompletionListener(MusicService service) {
        super();
        this.service = service;
    }

    public void onCompletion(MediaPlayer player) {
        service.playNext();
    }
}
