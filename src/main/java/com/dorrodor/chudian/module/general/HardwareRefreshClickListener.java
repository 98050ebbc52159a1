/*
 * Handles the refresh button by asking the hardware fragment to show its color menu.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

class HardwareRefreshClickListener implements View.OnClickListener {
	final HardwareFragment fragment;

	HardwareRefreshClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showColorMenu();
	}

}
