/*
 * Reacts to Bluetooth adapter state broadcasts for the core service: when the adapter turns off it
 * empties the service's three device maps and releases its global manager, and when it turns on it
 * re-attaches the service's discovery and connection listeners to the Bluz device.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth适配器状态广播接收器
 */
class AdapterStateReceiver extends BroadcastReceiver {

    final BluetoothCoreService service;

    AdapterStateReceiver(BluetoothCoreService service) {
        super();
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {

        // 10 and 12 are BluetoothAdapter.STATE_OFF and STATE_ON; a missing extra yields -1, and
        // the broadcast is then ignored.
        switch(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1)) {
            case 10:
                service.connectedDevices.clear();
                service.gattByAddress.clear();
                service.devicesByAddress.clear();
                service.releaseGlobalManager();
                break;

            case 12:
                service.getBluzDevice().setOnDiscoveryListener(service.discoveryListener);
                service.getBluzDevice().setOnConnectionListener(service.connectionListener);
        }

    }
}
