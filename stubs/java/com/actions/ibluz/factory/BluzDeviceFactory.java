/*
 * Stand-in for the Actions Bluetooth SDK's BluzDeviceFactory and its device: no SPP/A2DP link, a plain
 * speaker-lamp. Discovery reports the adapter's bonded devices and the ones its discovery finds;
 * connect/disconnect answer through the listeners on the main looper; the lamp keeps what the app sets.
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BluzDeviceFactory {

    public static IBluzDevice getDevice(Context context) {
        return new SpeakerLamp(context.getApplicationContext());
    }

    /** The device and what it has been told: volume, mute, mode, EQ and each custom command as {key, arg1, arg2}. */
    public static class SpeakerLamp extends BroadcastReceiver implements IBluzDevice {
        public int volume, mute, mode, eqMode;
        public final List<int[]> commands = new ArrayList<>();
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnDiscoveryListener discoveryListener;
        private OnConnectionListener connectionListener;
        private BluetoothDevice connected;
        private boolean discovering;

        SpeakerLamp(Context context) {
            this.context = context;
        }

        @Override
        public SpeakerLamp getIO() {
            return this;
        }

        @Override
        public void startDiscovery() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (discoveryListener != null) discoveryListener.onDiscoveryStarted();
            for (BluetoothDevice device : adapter.getBondedDevices()) onReceive(context, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            if (!discovering) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                context.registerReceiver(this, filter);
                discovering = true;
            }
            adapter.startDiscovery();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (discoveryListener == null) return;
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                discoveryListener.onFound((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else {
                discoveryListener.onDiscoveryFinished();
            }
        }

        /**
         * Opens no Bluetooth link. It records the device and posts onConnected to the main looper,
         * skipped if a later connect or disconnect has replaced it. The SDK's connect makes a real
         * connection to the speaker.
         */
        @Override
        public void connect(final BluetoothDevice device) {
            connected = device;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connectionListener != null && connected == device) connectionListener.onConnected(device);
                }
            });
        }

        @Override
        public void disconnect(final BluetoothDevice device) {
            connected = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connectionListener != null) connectionListener.onDisconnected(device);
                }
            });
        }

        @Override
        public void retry(BluetoothDevice device) {
            connect(device);
        }

        @Override
        public BluetoothDevice getConnectedDevice() {
            return connected;
        }

        @Override
        public void setOnDiscoveryListener(OnDiscoveryListener listener) {
            discoveryListener = listener;
        }

        @Override
        public void setOnConnectionListener(OnConnectionListener listener) {
            connectionListener = listener;
        }

        @Override
        public void release() {
            if (discovering) context.unregisterReceiver(this);
            discovering = false;
            connected = null;
        }
    }
}
