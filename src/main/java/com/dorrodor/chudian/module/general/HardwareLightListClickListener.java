/*
 * Opens the light list screen from the hardware fragment, with the boolean extra "cancel" set to
 * true.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.module.hardware.LightListActivity;

class HardwareLightListClickListener implements View.OnClickListener {
	final HardwareFragment fragment;

	HardwareLightListClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), LightListActivity.class).putExtra("cancel", true));

	}

}
