/* Stand-in for the Actions Bluetooth SDK's IGlobalManager: the device-wide calls BluzManager implements and the app makes. */
package com.actions.ibluz.manager;

import com.actions.ibluz.manager.BluzManagerData.OnCustomCommandListener;
import com.actions.ibluz.manager.BluzManagerData.OnGlobalUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnHotplugChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnMessageListener;

public interface IGlobalManager {
    void release();
    void sendCustomCommand(int commandId, int argc1, int argc2, byte[] data);
    void setEQMode(int index);
    void setEQParam(int[] values);
    void setForeground(boolean foreground);
    void setMode(int id);
    void setOnCustomCommandListener(OnCustomCommandListener listener);
    void setOnGlobalUIChangedListener(OnGlobalUIChangedListener listener);
    void setOnHotplugChangedListener(OnHotplugChangedListener listener);
    void setOnMessageListener(OnMessageListener listener);
    void setSystemTime();
    void setTransferMode(int mode);
    void setVolume(int volume);
    void switchMute();
}
