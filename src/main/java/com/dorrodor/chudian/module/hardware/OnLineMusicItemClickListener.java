/*
 * Plays or pauses a tapped online track. Rows with group id -1000, the value OnLineMusicResponse
 * gives its group titles, are ignored; any other tap hands the whole list to the service as list
 * 1, the id OnLineMusicServiceListener checks, and then calls highlightMusic on the old row and
 * the new one.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

class OnLineMusicItemClickListener implements AdapterView.OnItemClickListener {

    final OnLineMusicFragment fragment;

    OnLineMusicItemClickListener(OnLineMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((Music) fragment.musicList.get(position)).getGroup_id() == -1000) return;
        fragment.musicService.setPlaylist(fragment.musicList, 1);
        int prevIndex = fragment.playingIndex;
        fragment.playingIndex = position;
        // prevIndex is -1 when no row was playing, so there is no old row to highlight again.
        if (prevIndex != -1)
            fragment.highlightMusic((Music) fragment.musicList.get(prevIndex));
        fragment.highlightMusic((Music) fragment.musicList.get(fragment.playingIndex));
        // A second tap on the playing row pauses and sends effect -1; a tap on another row plays
        // it and applies the music light.
        if (prevIndex == fragment.playingIndex) {
            fragment.musicService.pause();
            LightTool.getInstance().startEffect(-1);
        } else {
            fragment.musicService.playAt(position);
            fragment.applyMusicLight();
        }
    }
}
