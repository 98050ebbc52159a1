/*
 * Handles the enable-Bluetooth button: on newer platform versions it turns the adapter on directly
 * through the system Bluetooth service, otherwise it shows a toast instead.
 */
package com.dorrodor.chudian.module.general;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.dorrodor.chudian.R;

class HardwareBluetoothEnableClickListener implements View.OnClickListener {
	final HardwareFragment fragment;

	HardwareBluetoothEnableClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Greater than JELLY_BEAN_MR1 means API 18 or later, where BluetoothManager is available;
		// older versions take the toast branch.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// 开启蓝牙
			BluetoothManager manager = (BluetoothManager) fragment.getActivity().getSystemService(
					Context.BLUETOOTH_SERVICE);
			BluetoothAdapter adapter = manager.getAdapter();
			adapter.enable();
		} else {
			fragment.showToast(R.string.enable_bluetooth_0);
		}
	}

}
