/*
 * Handles classic Bluz connection events for BluetoothCoreService. When a device with an allowed
 * name connects, it creates a new BluzManager, reuses or creates a PoThailand entry, and attaches
 * the manager and a custom command listener. It then announces the connection on the event bus and
 * by broadcast. On disconnect it forgets the address and releases the manager, writing the
 * service's package-private fields directly.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManager;
import com.dorrodor.chudian.module.hardware.event.ConnectEvent;
import com.dorrodor.chudian.module.hardware.libs.device.PoThailand;
import com.dorrodor.chudian.utils.Logger;

import de.greenrobot.event.EventBus;

class ConnectionListener implements IBluzDevice.OnConnectionListener {

    final BluetoothCoreService service;

    ConnectionListener(BluetoothCoreService service) {
        this.service = service;
    }

    // 设备连接成功
    @Override
    public void onConnected(BluetoothDevice bluetoothDevice) {
        // Logs, as true or false, whether the Bluz device field and the callback's device are
        // null.
        Logger.logInfoWithTag("BluetoothCoreService",
                "connector = " + (service.bluzDevice == null) + " device = " + (bluetoothDevice == null));
        // A device with no name, or with a name outside allowedNames, is ignored: no manager is
        // created and nothing is posted.
        if (service.getBluzDevice() != null && bluetoothDevice != null && bluetoothDevice.getName() != null
                && service.allowedNames.contains(bluetoothDevice.getName())) {
            // Every accepted connect replaces service.globalManager with a new manager. It is
            // built on the bluzDevice field, which getBluzDevice has just made sure exists.
            service.globalManager = new BluzManager(service, service.bluzDevice,
                    new ReadyListener(this));

            PoThailand device = (PoThailand) service.devicesByAddress.get(bluetoothDevice.getAddress());
            // An entry that is already registered is only updated. Unlike the new-device branch,
            // it is not put into connectedDevices here, and its notifying flag is left as is.
            if (device != null) {
                device.setReady(true);
                device.setState(0);
                device.attachManager(service.globalManager);
            } else {
                // A new device is named after its Bluetooth name and added to both maps at once,
                // so it counts as connected immediately.
                device = new PoThailand(bluetoothDevice, bluetoothDevice.getAddress(),
                        bluetoothDevice.getName());
                device.setNotifying(true);
                device.setReady(true);
                device.attachManager(service.globalManager);
                service.devicesByAddress.put(device.getAddress(), device);
                service.connectedDevices.put(device.getAddress(), device);
            }
            // 注册自定义指令监听
            device.registerCommandListener(new CustomCommandListener(this, bluetoothDevice));
            EventBus.getDefault().post(new ConnectEvent(0));
            service.sendBroadcast(new Intent("chudian.bluetooth.connected"));
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            // A null device skips the map updates, but the manager is released either way.
            service.devicesByAddress.remove(bluetoothDevice.getAddress());
            service.connectedDevices.remove(bluetoothDevice.getAddress());
        }
        service.releaseGlobalManager();
    }
}
