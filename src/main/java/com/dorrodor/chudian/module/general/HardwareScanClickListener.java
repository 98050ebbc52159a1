/*
 * Opens the scanning screen from the hardware fragment on click. It is the same screen the
 * Bluetooth receiver opens when Bluetooth turns on with no light connected.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.module.hardware.ScanningActivity;

class HardwareScanClickListener implements View.OnClickListener {
	final HardwareFragment fragment;

	HardwareScanClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), ScanningActivity.class));
	}

}
