/* Stand-in for the Actions Bluetooth SDK's IRadioManager, as BluzManager's RadioManagerImpl implements it. */
package com.actions.ibluz.manager;

import com.actions.ibluz.manager.BluzManagerData.OnRadioUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnScanCompletionListener;
import com.actions.ibluz.manager.BluzManagerData.RadioEntry;

import java.util.List;

public interface IRadioManager {
    void cancelScan();
    int getCurrentChannel();
    List<RadioEntry> getList();
    void scan(OnScanCompletionListener listener);
    void select(int index);
    void setBand(int band);
    void setOnRadioUIChangedListener(OnRadioUIChangedListener listener);
    void switchMute();
}
