/*
 * Once the player has prepared a track, starts the service's player and begins progress reporting
 * with an immediate message. It then tells each registered listener which track is current.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.media.MediaPlayer;

import com.dorrodor.chudian.model.bean.Music;

import java.util.Iterator;

/**
 * MediaPlayer事件监听器－准备完成音频播放
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final MusicService service;

    PlayerPreparedListener(MusicService service) {
        super();
        this.service = service;
    }

    public void onPrepared(MediaPlayer player) {
        service.player.start();
        service.progressHandler.sendEmptyMessage(0);

        MusicService.MusicServiceListener l;
        // The update clause runs after each body, so each listener fetched by next() is notified
        // with playlist[currentIndex].
        for(Iterator iterator = service.listeners.iterator(); iterator.hasNext(); l.onTrackChanged((Music)service.playlist.get(service.currentIndex))) {
            l = (MusicService.MusicServiceListener)iterator.next();
        }

    }
}
