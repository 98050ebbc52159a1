/* Stand-in for the Actions Bluetooth SDK's IMusicManager, as BluzManager's MusicManagerImpl implements it. */
package com.actions.ibluz.manager;

import com.actions.ibluz.manager.BluzManagerData.OnLyricEntryReadyListener;
import com.actions.ibluz.manager.BluzManagerData.OnMusicEntryChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnMusicUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnPListEntryReadyListener;

public interface IMusicManager {
    int getCurrentPosition();
    int getDuration();
    void getLyric(OnLyricEntryReadyListener listener);
    void getPList(int first, int last, OnPListEntryReadyListener listener);
    int getPListSize();
    void next();
    void pause();
    void play();
    void previous();
    void select(int index);
    void setLoopMode(int mode);
    void setOnMusicEntryChangedListener(OnMusicEntryChangedListener listener);
    void setOnMusicUIChangedListener(OnMusicUIChangedListener listener);
    void setPList(short[] list);
}
