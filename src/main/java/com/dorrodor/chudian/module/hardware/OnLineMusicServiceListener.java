/*
 * Keeps the online list's playing row in step with the service: on a track change, if the service
 * is playing list 1, the id this list registers, playingIndex takes the service's current index
 * and the adapter redraws. Position updates are ignored.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.module.hardware.libs.MusicService;

class OnLineMusicServiceListener implements MusicService.MusicServiceListener {

    final OnLineMusicFragment fragment;

    OnLineMusicServiceListener(OnLineMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrackUpdated(int droptime, Music music) {

    }

    @Override
    public void onTrackChanged(Music music) {
        if (fragment.musicService.getListId() == 1) {
            fragment.playingIndex = fragment.musicService.getCurrentIndex();
            fragment.musicAdapter.notifyDataSetChanged();
        }
    }
}
