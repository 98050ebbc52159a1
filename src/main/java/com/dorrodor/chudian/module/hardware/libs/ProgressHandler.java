/*
 * Drives the service's once-a-second progress reporting. Each message sends the player's current
 * position and the current track to every listener, then queues the next message.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.os.Handler;
import android.os.Message;

import com.dorrodor.chudian.model.bean.Music;

import java.util.Iterator;

class ProgressHandler extends Handler {
    final MusicService service;

    ProgressHandler(MusicService service) {
        super();
        this.service = service;
    }

    public void handleMessage(Message msg) {

        // Reporting stops, and no message is queued, when the player is null or currentIndex is
        // outside the playlist. A new message to this handler is then needed to restart it.
        if(service.player != null && service.currentIndex < service.playlist.size() && service.currentIndex > -1) {
            MusicService.MusicServiceListener l;
            for(Iterator iterator = service.listeners.iterator(); iterator.hasNext(); l.onTrackUpdated(service.player.getCurrentPosition(), (Music)service.playlist.get(service.currentIndex))) {
                l = (MusicService.MusicServiceListener)iterator.next();
            }

            // report progress again in one second
            service.progressHandler.sendEmptyMessageDelayed(0, 1000L);
        }

    }
}
