/*
 * Handles swipe-menu taps on local tracks. Index 0, the only item LocalMusicSwipeMenuCreator adds,
 * hides the track.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.model.dao.MusicManager;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

class LocalMusicMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final LocalMusicFragment fragment;

    LocalMusicMenuItemClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        // The row that is currently selected cannot be deleted; a toast explains why.
        if (position == fragment.selectedPosition) {
            fragment.showToast(R.string.error_music_in_playing);
        } else {
            switch (index) {
                case 0:
                    // Deleting a row above the selection shifts the selection up by one, so it
                    // still marks the same track after the list reloads. For example, deleting row
                    // 1 while row 4 is selected leaves row 3.
                    if (position < fragment.selectedPosition) {
                        fragment.selectedPosition--;
                    }
                    Music deletedMusic = fragment.musicList.get(position);
                    // Deleting only sets the deleted flag and stores the record; importLocalMusic
                    // is then called to rebuild the list.
                    deletedMusic.setDeleted(true);
                    MusicManager.updateMusic(deletedMusic);
                    fragment.importLocalMusic();
                    break;
            }
        }
        return false;
    }
}
