/*
 * Listens for custom commands from a Bluz-connected device that ConnectionListener hands it. It
 * keeps that device so a registration record can be saved under its name and MAC address.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.bluetooth.BluetoothDevice;

import com.actions.ibluz.manager.BluzManagerData;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;

class CustomCommandListener implements BluzManagerData.OnCustomCommandListener {

    final ConnectionListener parent;
    final BluetoothDevice device;

    CustomCommandListener(ConnectionListener parent, BluetoothDevice device) {
        this.parent = parent;
        this.device = device;
    }

    // 收到指令时，如果是新的设备则登记设备信息
    @Override
    public void onReceiveCustomCommand(int cmd, byte[] data) {
        // The command code and payload are ignored: any incoming command triggers the lookup, and
        // the lookup by MAC keeps this to one record per address.
        if (RegInfoManager.getInstance().findFirstByMac(device.getAddress()) == null) {
            RegInfoManager.getInstance().saveRegInfo(
                    new RegInfo(device.getName(), -2, device.getAddress(), 3, -1));
        }
    }
}
