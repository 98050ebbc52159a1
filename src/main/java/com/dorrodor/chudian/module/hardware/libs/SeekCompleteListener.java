/*
 * Acts as the MediaPlayer seek-complete listener but takes no action; it holds the music service
 * without using it.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final MusicService service;

    SeekCompleteListener(MusicService service) {
        super();
        this.service = service;
    }

    public void onSeekComplete(MediaPlayer player) {
    }
}
