/* Stand-in for the Actions Bluetooth SDK's IAuxManager, as BluzManager's AuxManagerImpl implements it. */
package com.actions.ibluz.manager;

public interface IAuxManager {
    void mute();
    void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener);
}
