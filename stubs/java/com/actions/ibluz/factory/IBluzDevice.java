/* Stand-in for the Actions Bluetooth SDK's IBluzDevice: the classic connection to a speaker-lamp, as BluzManager and the app use it. */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

public interface IBluzDevice {
    interface OnDiscoveryListener {
        void onDiscoveryStarted();
        void onDiscoveryFinished();
        void onFound(BluetoothDevice device);
        void onConnectionStateChanged(BluetoothDevice device, int status);
    }

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);
        void onDisconnected(BluetoothDevice device);
    }

    BluzDeviceFactory.SpeakerLamp getIO();
    void connect(BluetoothDevice device);
    void disconnect(BluetoothDevice device);
    void retry(BluetoothDevice device);
    void startDiscovery();
    BluetoothDevice getConnectedDevice();
    void setOnDiscoveryListener(OnDiscoveryListener listener);
    void setOnConnectionListener(OnConnectionListener listener);
    void release();
}
