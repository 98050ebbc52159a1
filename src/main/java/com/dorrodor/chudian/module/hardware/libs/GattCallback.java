/*
 * Receives GATT events for devices that the core service connects over BLE. On disconnect it posts
 * ConnectEvent(0), asks the service to disconnect the gatt, and marks the stored device not ready.
 * On connect it starts service discovery, stores the gatt by address, and marks the device ready
 * with its state counter reset. Discovery then looks for a usable characteristic, stores it on the
 * device and posts ConnectEvent(0). If no characteristic matches, or discovery fails, the service
 * disconnects the device.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorrodor.chudian.module.hardware.event.ConnectEvent;
import com.dorrodor.chudian.module.hardware.libs.device.AbsDevice;
import com.dorrodor.chudian.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.UUID;

class GattCallback extends BluetoothGattCallback {
    final BluetoothCoreService service;

    GattCallback(BluetoothCoreService service) {
        super();
        this.service = service;
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newStatus) {
        Log.d("BluetoothCoreService", String.format("onConnectionStateChange(status:%d,newStatus:%d)", new Object[]{Integer.valueOf(status), Integer.valueOf(newStatus)}));
        String address = gatt.getDevice().getAddress();
        // newStatus follows BluetoothProfile: 0 is STATE_DISCONNECTED and 2 is STATE_CONNECTED.
        // The transitional values 1 and 3 do nothing.
        switch(newStatus) {
            case 0:
                EventBus.getDefault().post(new ConnectEvent(0));
                service.disconnectGatt(gatt.getDevice());
                // The watchdog may already have removed the device from connectedDevices, so the
                // entry is checked for null first.
                if(service.connectedDevices.get(address) != null) {
                    ((AbsDevice)service.connectedDevices.get(address)).setReady(false);

                }

                Logger.logInfoWithTag("BluetoothCoreService", String.format("onConnectionStateChange = STATE_DISCONNECTED,mac =%s ", new Object[]{address}));
                break;
            case 2:
                // Discovery runs asynchronously and reports back through onServicesDiscovered.
                // Resetting the state to 0 gives the watchdog's reconnect counter a fresh start.
                gatt.discoverServices();
                service.gattByAddress.put(address, gatt);
                ((AbsDevice)service.connectedDevices.get(address)).setReady(true);
                ((AbsDevice)service.connectedDevices.get(address)).setState(0);
                Logger.logInfoWithTag("BluetoothCoreService", String.format("onConnectionStateChange= STATE_CONNECTED,mac=%s ", new Object[]{address}));

        }

    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        String address = gatt.getDevice().getAddress();
        // 0 is BluetoothGatt.GATT_SUCCESS, and any other status disconnects the device.
        switch(status) {
            case 0:
                boolean finded = false;
                // Every characteristic of every service is checked, and the loop does not stop at
                // a match. When several characteristics match, the last one matched stays on the
                // device, and an event is posted for each match.
                for(BluetoothGattService localBluetoothGattService : gatt.getServices()) {
                    for(BluetoothGattCharacteristic characte : localBluetoothGattService.getCharacteristics()) {
                        UUID uuid1 = characte.getUuid();
                        // The match is a substring test on the UUID's string form, so any UUID
                        // that contains ffb2 counts.
                        if(uuid1.toString().contains("ffb2")) {
                            gatt.readCharacteristic(characte);
                            ((AbsDevice)service.connectedDevices.get(address)).setCharacteristic(characte);
                            finded = true;
                            EventBus.getDefault().post(new ConnectEvent(0));
                            Logger.logDebugWithTag("BluetoothCoreService", String.format("onServicesDiscovered,success RF_star ", new Object[0]));
                        } else {
                            // This second pattern needs both conditions: the service UUID must
                            // contain 1803 and the characteristic UUID must contain 2a06.
                            boolean uuid11 = localBluetoothGattService.getUuid().toString().contains("1803");
                            if(uuid11 && uuid1.toString().contains("2a06")) {
                                gatt.readCharacteristic(characte);
                                finded = true;
                                ((AbsDevice)service.connectedDevices.get(address)).setCharacteristic(characte);
                                EventBus.getDefault().post(new ConnectEvent(0));
                                Logger.logDebugWithTag("BluetoothCoreService", String.format("onServicesDiscovered,success yuhao ", new Object[0]));
                            }
                        }
                    }
                }

                // no known characteristic: not a supported device
                if(!finded) {
                    service.disconnectDevice(address);
                    Logger.logDebugWithTag("BluetoothCoreService", String.format("onServicesDiscovered,success other device", new Object[0]));
                }
                break;
            default:
                service.disconnectDevice(address);
                Logger.logDebugWithTag("BluetoothCoreService", String.format("onServicesDiscovered,gatt fail", new Object[0]));
        }

    }

}
