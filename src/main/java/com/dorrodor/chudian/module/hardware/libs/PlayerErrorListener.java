/*
 * Acts as the MediaPlayer error listener but handles nothing and returns false. The player then
 * goes on to call its completion listener.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final MusicService service;

    PlayerErrorListener(MusicService service) {
        super();
        this.service = service;
    }

    public boolean onError(MediaPlayer player, int what, int extra) {
        return false;
    }
}
