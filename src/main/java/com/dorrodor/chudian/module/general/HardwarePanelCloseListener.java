/*
 * Turns the light off, or back on at a level, when the panel's close control is used; the alpha
 * argument is not read.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.widget.LightPanelView;

class HardwarePanelCloseListener implements LightPanelView.OnCloseClickListener {
	final HardwareFragment fragment;

	HardwarePanelCloseListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCloseClick(boolean flag, int background, int alpha) {
		if (flag) {
			fragment.applyLight(0, 0);
		} else {
			// background is a percentage, so 80 becomes 255*80/100 = 204, and -1 is passed as the
			// color.
			int brightness = 255 * background / 100;
			fragment.applyLight(-1, brightness);
		}
	}
}
