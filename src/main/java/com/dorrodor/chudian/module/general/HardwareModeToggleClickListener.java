/*
 * Flips the light panel between white and colour mode on each click. It also moves the selected
 * state between the status and color labels, so that only one of them is highlighted.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.widget.LightPanelView.Mode;

class HardwareModeToggleClickListener implements View.OnClickListener {
	final HardwareFragment fragment;

	HardwareModeToggleClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Any mode other than white switches back to white.
		if (fragment.panel.getMode() == Mode.MODE_WHITE) {
			// 白色模式下点击此按钮，切换为彩灯模式
			fragment.panel.setMode(Mode.MODE_COLORS);
			fragment.statusText.setSelected(true);
			fragment.colorText.setSelected(false);
		} else {
			// 彩灯模式下点击此按钮，切换为白光模式
			fragment.statusText.setSelected(false);
			fragment.colorText.setSelected(true);
			fragment.panel.setMode(Mode.MODE_WHITE);
		}

	}

}
