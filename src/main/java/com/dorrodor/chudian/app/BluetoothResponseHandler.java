/*
 * Handles the reply to the device coding request: when the server reports success, the text of the
 * reply's result member is parsed as a JSON array of strings and handed to LightTool as its
 * allowed names.
 */
package com.dorrodor.chudian.app;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

import java.util.ArrayList;

class BluetoothResponseHandler implements OnResponse {
    final BluetoothServiceConnection connection;

    BluetoothResponseHandler(BluetoothServiceConnection bluetoothServiceConnection) {
        this.connection = bluetoothServiceConnection;
    }

    @Override
    public void onFailure(int statusCode) {
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            ArrayList<String> names = HttpParser.getInstance().parseArray(result.getResult(), String.class);
            LightTool.getInstance().setAllowedNames(names);
        }
    }
}
