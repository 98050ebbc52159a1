/*
 * Performs the same toggle as the other mode button: each click swaps the panel between white and
 * colour mode and sets the two labels' selected state to match.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.widget.LightPanelView.Mode;

class HardwareModeToggleSecondClickListener implements View.OnClickListener {
	final HardwareFragment fragment;

	HardwareModeToggleSecondClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// In white mode the status label becomes selected; in any other mode the color label does,
		// before the panel is set to white.
		if (fragment.panel.getMode() == Mode.MODE_WHITE) {
			// 白色模式下点击此按钮，切换为彩灯模式
			fragment.panel.setMode(Mode.MODE_COLORS);
			fragment.colorText.setSelected(false);
			fragment.statusText.setSelected(true);
		} else {
			// 彩灯模式下点击此按钮，切换为白光模式
			fragment.colorText.setSelected(true);
			fragment.statusText.setSelected(false);
			fragment.panel.setMode(Mode.MODE_WHITE);
		}

	}

}
