/*
 * Updates the hardware fragment when a Bluetooth adapter state broadcast arrives. Turning off
 * shows state 2; turning on shows state 1 if the LightTool singleton reports a connection, and
 * opens the scanning screen if it does not.
 */
package com.dorrodor.chudian.module.general;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrodor.chudian.module.hardware.ScanningActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

/**
 * 用于接收蓝牙开关状态的广播接收器
 * 
 */
class HardwareBluetoothReceiver extends BroadcastReceiver {
	final HardwareFragment fragment;

	HardwareBluetoothReceiver(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as -1, which matches neither case, so intermediate states such as
		// turning on or off are ignored.
		switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
		case BluetoothAdapter.STATE_OFF:
			// 蓝牙关闭
			fragment.showState(2);
			break;
		case BluetoothAdapter.STATE_ON:
			if (LightTool.getInstance().isConnected()) {
				// 检测连接状态，若已连接灯，显示灯界面
				fragment.showState(1);
			} else {
				// 未连接灯，打开扫描界面
				fragment.startActivity(new Intent(fragment.getActivity(), ScanningActivity.class));
			}
			break;
		}
	}
}
