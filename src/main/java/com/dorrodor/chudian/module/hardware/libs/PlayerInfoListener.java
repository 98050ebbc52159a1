/*
 * Acts as the MediaPlayer info listener; it ignores every info event and returns false to mark it
 * unhandled.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final MusicService service;

    PlayerInfoListener(MusicService service) {
        super();
        this.service = service;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }
}
