/*
 * Writes a 4-byte command over GATT. In mode 0 it sends the color as 0, red, green, blue; in any
 * other mode it sends the mode byte followed by three zeros.
 */
package com.dorrodor.chudian.module.hardware.libs.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.graphics.Color;

/**
 * 蓝牙灯硬件控制类
 * 继承自 AbsDevice
 */
public class YuHao extends AbsDevice {
    public YuHao(BluetoothDevice device, String address, String alias) {
        super(device, address, alias);
    }

    /**
     * 发送指令给硬件控制器
     *
     * @param gatt GATT
     * @param color 颜色
     * @param mode 模式
     *
     */
    @TargetApi(18)
    @Override
    public void applyColor(BluetoothGatt gatt, int color, int mode) {
        int redness = Color.red(color);
        byte green = (byte) Color.blue(color);
        byte blue = (byte) Color.green(color);

        // Bytes 1 to 3 get red, then the color's green component, then its blue component.
        byte[] data = new byte[4];
        data[1] = (byte) redness;
        data[2] = blue;
        data[3] = green;
        if(mode == 0) {
            data[0] = 0;
        }else{
            // Any non-zero mode clears the color bytes, so mode 3 sends 0x03, 0, 0, 0 whatever the
            // color is.
            data[0] = (byte) mode;
            data[1] = 0;
            data[2] = 0;
            data[3] = 0;
        }

        // Without both a characteristic and a GATT, the command is dropped silently.
        if(characteristic != null && gatt != null) {
            characteristic.setValue(data);
            gatt.writeCharacteristic(characteristic);
        }
    }
}
