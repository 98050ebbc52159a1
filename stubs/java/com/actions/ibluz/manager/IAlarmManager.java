/* Stand-in for the Actions Bluetooth SDK's IAlarmManager, as BluzManager's AlarmManagerImpl implements it. */
package com.actions.ibluz.manager;

import com.actions.ibluz.manager.BluzManagerData.AlarmEntry;
import com.actions.ibluz.manager.BluzManagerData.FolderEntry;
import com.actions.ibluz.manager.BluzManagerData.OnAlarmUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.RingEntry;

import java.util.List;

public interface IAlarmManager {
    List<AlarmEntry> getList();
    List<FolderEntry> getRingFolderList();
    List<RingEntry> getRingList();
    void off();
    void remove(AlarmEntry entry);
    void removeAll();
    void set(AlarmEntry entry);
    void setOnAlarmUIChangedListener(OnAlarmUIChangedListener listener);
    void snooze();
}
