/*
 * Handles classic discovery and connection callbacks from the Bluz device for the core service. A
 * found device is connected only when its name is in allowedNames, its address is not in
 * connectedDevices, and no global manager exists. The two failure statuses pass the device to the
 * service's retry logic, and a log line is written only when retryConnect returns false.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.bluetooth.BluetoothDevice;

import com.actions.ibluz.factory.IBluzDevice;
import com.dorrodor.chudian.utils.Logger;

class ConnectionDiscoveryListener implements IBluzDevice.OnDiscoveryListener {
    final BluetoothCoreService service;

    ConnectionDiscoveryListener(BluetoothCoreService service) {
        super();
        this.service = service;
    }

    public void onDiscoveryStarted() {
    }

    public void onDiscoveryFinished() {
    }

    public void onFound(BluetoothDevice device) {
        // The checks run left to right, so a null device or a null name stops the test before the
        // allowed-name lookup.
        if(device != null && device.getName() != null && service.allowedNames.contains(device.getName()) && !service.connectedDevices.containsKey(device.getAddress()) && service.globalManager == null) {
            service.getBluzDevice().connect(device);
        }

    }

    /**
     * The statuses are told apart only by the log texts: 4 is A2DP failure, 14 is SPP failure and
     * 11 is SPP success.
     */
    public void onConnectionStateChanged(BluetoothDevice mDevice, int status) {
        if(mDevice != null) {
            if(status == 4) {
                if(!service.retryConnect(mDevice)) {
                    Logger.logInfoWithTag("BluetoothCoreService", "retry,A2DP_FAILURE");
                }
            } else if(status == 14) {
                if(!service.retryConnect(mDevice)) {
                    Logger.logInfoWithTag("BluetoothCoreService", "retry,SPP_FAILURE");
                }
            } else if(status == 11) {
                Logger.logInfoWithTag("BluetoothCoreService", "change === spp_successs");
            }

        }

    }
}
