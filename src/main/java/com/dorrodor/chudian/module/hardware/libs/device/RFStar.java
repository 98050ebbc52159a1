/*
 * Writes a color to the light as one 4-byte GATT characteristic value that starts with a header
 * byte fixed at construction; the mode argument is not used.
 */
package com.dorrodor.chudian.module.hardware.libs.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.graphics.Color;

public class RFStar extends AbsDevice {

    /**
     * Only its low 8 bits are sent, as the first byte.
     */
    private int header;

    public RFStar(BluetoothDevice device, String address, String alias, int header) {
        super(device, address, alias);
        this.header = header;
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
        byte red = (byte) redness;
        byte green = (byte) Color.blue(color);
        byte blue = (byte) Color.green(color);

        byte[] data = new byte[4];
        data[0] = (byte) header;
        // The bytes go out as header, red, the color's green, the color's blue; for 0xFF102030
        // that is header, 0x10, 0x20, 0x30.
        data[1] = red;
        data[2] = blue;
        data[3] = green;

        // Nothing is written until setCharacteristic has been called and a GATT is passed in.
        if(characteristic != null && gatt != null) {
            characteristic.setValue(data);
            gatt.writeCharacteristic(characteristic);
        }
    }
}
