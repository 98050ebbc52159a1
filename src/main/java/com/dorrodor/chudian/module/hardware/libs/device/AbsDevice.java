/*
 * Holds the shared state of one Bluetooth light controller: its BluetoothDevice, address, alias,
 * connection state, the GATT characteristic to write to, and the notifying and ready flags, all
 * set from outside through plain setters. Subclasses turn a color and a mode into a
 * device-specific command in applyColor, reading the stored characteristic when they write over
 * GATT.
 */
package com.dorrodor.chudian.module.hardware.libs.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/**
 * 蓝牙硬件控制抽象类
 * 所有支持的蓝牙硬件需继承该类
 */
public abstract class AbsDevice {

    protected String address;
    protected String alias;
    /**
     * Starts as BluetoothProfile.STATE_DISCONNECTED until setState reports otherwise.
     */
    protected int state = BluetoothProfile.STATE_DISCONNECTED;
    protected BluetoothDevice device;
    /**
     * Stays null until setCharacteristic is called; the GATT subclasses skip their write while it
     * is null.
     */
    protected BluetoothGattCharacteristic characteristic;

    protected boolean notifying;
    protected boolean ready;

    /**
     * @param device 设备 BluetoothDevice
     * @param address 设备 MAC 地址
     * @param alias 设备别名
     */
    public AbsDevice(BluetoothDevice device, String address ,String alias) {
        this.device = device;
        this.address = address;
        this.alias = alias;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setNotifying(boolean notifying) {
        this.notifying = notifying;
    }

    public String getAddress() {
        return address;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isNotifying() {
        return notifying;
    }

    public boolean isReady() {
        return ready;
    }

    public int getState() {
        return state;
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
    public abstract void applyColor(BluetoothGatt gatt, int color, int mode);
}
