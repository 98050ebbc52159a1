/*
 * Plays or pauses a local track when its row is tapped, and repaints the rows whose selection
 * changed.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.module.hardware.libs.LightTool;

class LocalMusicItemClickListener implements AdapterView.OnItemClickListener {

    final LocalMusicFragment fragment;

    LocalMusicItemClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Loads the whole list into the service under list id 0, the id LocalMusicServiceListener
        // checks before following track changes.
        fragment.musicService.setPlaylist(fragment.musicList, 0);

        int previousPosition = fragment.selectedPosition;
        fragment.selectedPosition = position;
        // -1 means no row was selected before, so there is no old row to repaint.
        if (previousPosition != -1) {
            fragment.updateMusicItem(fragment.musicList.get(previousPosition));
        }
        fragment.updateMusicItem(fragment.musicList.get(fragment.selectedPosition));

        // Tapping the selected row again pauses playback and sends a fixed light effect. Any other
        // row starts playback at that index and applies the music light.
        if (previousPosition == fragment.selectedPosition) {
            fragment.musicService.pause();
            LightTool.getInstance().startEffect(0xffffffff);
        } else {
            fragment.musicService.playAt(position);
            fragment.applyMusicLight();
        }
    }
}
