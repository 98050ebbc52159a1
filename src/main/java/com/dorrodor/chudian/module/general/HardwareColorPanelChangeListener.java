/*
 * Forwards color panel changes to the light. Colour mode sends a brightness-scaled RGB color, and
 * white mode sends scaled white plus a level.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.utils.Tools;
import com.dorrodor.chudian.widget.LightPanelView;
import com.dorrodor.chudian.widget.LightPanelView.Mode;

/**
 * 彩灯圆形色盘颜色改变监听器
 * 
 */
class HardwareColorPanelChangeListener implements LightPanelView.OnColorPanelChangeListener {
	final HardwareFragment fragment;

	HardwareColorPanelChangeListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onColorChanged(int brightness, int color, int red, int green, int blue) {
		Long time = System.currentTimeMillis();
		// 此处的颜色改变，会一直触发，需要处理频率
		if (time - fragment.startTime > 100) {
			fragment.startTime = time;
			if (fragment.panel.getMode() == Mode.MODE_COLORS) {
				// 彩灯颜色色盘
				int color2 = Tools.applyBrightness(brightness, red, green, blue);
				fragment.setBrightness(color2);
			} else {
				// 白光模式下，调节白光亮度
				int color2 = Tools.applyBrightness(brightness, 255, 255, 255);
				// brightness is treated as a percentage, so 50 gives 255*50/100 = 127 by integer
				// division.
				fragment.applyLight(color2, 255 * brightness / 100);
			}
		}

	}

}
