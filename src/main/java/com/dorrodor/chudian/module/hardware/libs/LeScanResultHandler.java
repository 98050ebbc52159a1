/*
 * Handles BLE scan results for the core service. An address already in devicesByAddress is passed
 * to markConnected, and any other device is passed with its scan record to registerDevice.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.dorrodor.chudian.utils.Logger;

class LeScanResultHandler implements BluetoothAdapter.LeScanCallback {
    final BluetoothCoreService service;

    LeScanResultHandler(BluetoothCoreService service) {
        super();
        this.service = service;
    }

    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The raw scan record is turned into a String with the platform charset, and only for this
        // debug line.
        Log.d("BluetoothCoreService", String.format("device:%s   rssi:%d  scanRecord:%s", new Object[]{device.toString(), Integer.valueOf(rssi), new String(scanRecord)}));
        if(service.devicesByAddress.keySet().contains(device.getAddress())) {
            Logger.logInfoWithTag("BluetoothCoreService", "On leScan add check device = " + device.getAddress() + " name= " + device.getName());
            service.markConnected(device.getAddress());
        } else {
            service.registerDevice(device, scanRecord);
        }

    }
}
