/* Stand-in for the Actions Bluetooth SDK's IBluzManager: the mode managers and features BluzManager hands out. */
package com.actions.ibluz.manager;

import com.actions.ibluz.manager.BluzManagerData.FolderEntry;
import com.actions.ibluz.manager.BluzManagerData.OnManagerReadyListener;

import java.util.List;

public interface IBluzManager {
    IAlarmManager getAlarmManager(OnManagerReadyListener listener);
    IAuxManager getAuxManager(OnManagerReadyListener listener);
    List<FolderEntry> getMusicFolderList();
    IMusicManager getMusicManager(OnManagerReadyListener listener);
    IRadioManager getRadioManager(OnManagerReadyListener listener);
    boolean isContentChanged();
    boolean isFeatureSupport(int feature);
}
