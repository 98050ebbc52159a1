/*
 * Keeps the local music list's selected row in step with the music service. Track updates are
 * ignored; only track changes are followed.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.module.hardware.libs.MusicService;

class LocalMusicServiceListener implements MusicService.MusicServiceListener {

    final LocalMusicFragment fragment;

    LocalMusicServiceListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrackUpdated(int type, Music music) {

    }

    @Override
    public void onTrackChanged(Music music) {
        // Follows the change only while the service plays list id 0, the id
        // LocalMusicItemClickListener sets for this list.
        if (fragment.musicService.getListId() == 0) {
            fragment.selectedPosition = fragment.musicService.getCurrentIndex();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
