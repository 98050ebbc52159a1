/*
 * Ends the BLE scan that was started with the service's scan callback, then moves on to the
 * service's startDiscovery2.
 */
package com.dorrodor.chudian.module.hardware.libs;

class ScanStopTask implements Runnable {
    final BluetoothCoreService service;

    ScanStopTask(BluetoothCoreService service) {
        super();
        this.service = service;
    }

    public void run() {
        service.adapter.stopLeScan(service.scanCallback);
        service.startDiscovery2();
    }
}
