/*
 * Thin binder stub that forwards each remote call to the owning BluetoothCoreService. Where the
 * service has no method for a call, the stub reads or writes the service's package-private fields
 * directly.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.os.RemoteException;

import com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService;

import java.util.List;

class BluetoothServiceBinder extends IBluetoothService.Stub {

    final BluetoothCoreService service;

    BluetoothServiceBinder(BluetoothCoreService service) {
        this.service = service;
    }

    @Override
    public void sendCommand(int type, int effect) throws RemoteException {
        service.sendToAllDevices(type, effect);
    }

    @Override
    public void setDeviceName(String address) throws RemoteException {
        // setDeviceName disconnects and forgets the device at the given address; it renames
        // nothing.
        service.disconnectDevice(address);
    }

    @Override
    public void setDeviceList(List<String> names) throws RemoteException {
        // The allowed list is replaced, not merged, so names from an earlier call do not survive.
        // ConnectionListener checks this list when a classic device connects.
        service.allowedNames.clear();
        service.allowedNames.addAll(names);
    }

    @Override
    public void setEnabledFlag(boolean enabled) throws RemoteException {
        service.setScanning(enabled);
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        // True as soon as at least one device is in the connected map.
        return service.connectedDevices.size() > 0;
    }

    @Override
    public List<String> getDeviceList() throws RemoteException {
        return service.getConnectedNames();
    }

    @Override
    public int getStatus() throws RemoteException {
        // Returns the value setVolume stored last, which is the most recent colour code sent.
        return service.getVolume();
    }
}
