/*
 * Controls a light through an IGlobalManager from the com.actions.ibluz library instead of GATT.
 * applyColor turns a color and a mode into two ints, and sendCommand sends them as a custom
 * command. attachManager must run first; until then, sendCommand and registerCommandListener do
 * nothing.
 */
package com.dorrodor.chudian.module.hardware.libs.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.graphics.Color;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IGlobalManager;

/**
 * 蓝牙灯硬件控制类
 * 继承自 AbsDevice
 */
public class PoThailand extends AbsDevice {

    /**
     * Set only by attachManager and null until then.
     */
    private IGlobalManager manager;

    public PoThailand(BluetoothDevice device, String address, String alias) {
        super(device, address, alias);
    }

    /**
     * 发送命令给 硬件控制器
     *
     * @param data1 字节数据
     * @param data2 字节数据
     *
     */
    public void sendCommand(int data1, int data2) {
        if(manager != null) {
            // The key is built on each call from the two numbers as they stand.
            int key = BluzManager.buildKey(4, 131);
            manager.sendCustomCommand(key, data1, data2, null);
        }
    }

    /**
     * 发送指令给硬件控制器
     *
     * @param gatt GATT
     * @param color 颜色
     * @param mode 模式
     *
     */
    @Override
    public void applyColor(BluetoothGatt gatt, int color, int mode) {
        int redness = Color.red(color);
        byte red = (byte) redness;
        byte blue = (byte) Color.blue(color);
        byte green = (byte) Color.green(color);
        int arg2 = 0x50;
        int data1 = 0;
        if(mode == 0) {
            // Packs the components in red, blue, green order: color 0xFF102030 gives red 0x10,
            // green 0x20 and blue 0x30, so data1 is 0x103020 and arg2 stays 0x50.
            data1 = ((red & 0xFF) << 16) + ((blue & 0xFF) << 8) + (green & 0xFF);
        }else{
            // A non-zero mode sends no color: data1 stays 0 and the mode is shifted above the low
            // byte, so mode 2 gives arg2 0x250.
            arg2 = arg2 | (mode << 8);
        }

        sendCommand(data1, arg2);
    }

    public void registerCommandListener(BluzManagerData.OnCustomCommandListener listener) {
        if(manager != null) {
            int callbackKey = BluzManager.buildKey(3, 129);
            // The listener is installed before the command is sent, so it is already in place for
            // whatever the manager reports back.
            manager.setOnCustomCommandListener(listener);
            manager.sendCustomCommand(callbackKey, 0x00, 0x00, null);
        }
    }

    public void attachManager(IGlobalManager manager) {
        // The argument must be non-null because it is dereferenced right away.
        manager.setForeground(true);
        this.manager = manager;
    }
}
