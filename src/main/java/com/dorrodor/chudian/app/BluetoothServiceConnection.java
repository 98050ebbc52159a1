/*
 * Connects the Bluetooth device service to LightTool. On connection the raw binder is wrapped as
 * an IBluetoothService proxy and stored, and only then is the device coding list requested, with
 * its reply handled by BluetoothResponseHandler. On disconnection the stored service is set back
 * to null.
 */
package com.dorrodor.chudian.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService;

class BluetoothServiceConnection implements ServiceConnection {
    final ChuDianApplication application;

    BluetoothServiceConnection(ChuDianApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IBluetoothService bluetoothService = IBluetoothService.Stub.asInterface(service);
        LightTool.getInstance().setService(bluetoothService);

        HttpRequest.getCoding(new BluetoothResponseHandler(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LightTool.getInstance().setService(null);
    }
}
