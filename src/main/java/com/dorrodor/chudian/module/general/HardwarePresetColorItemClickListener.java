/*
 * Applies a preset light color picked from the grid. The first entry sets white at full level, and
 * the next eight parse preset color strings from Tools and send them through the fragment's
 * setBrightness.
 */
package com.dorrodor.chudian.module.general;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.utils.Tools;

class HardwarePresetColorItemClickListener implements AdapterView.OnItemClickListener {
	final HardwareFragment fragment;

	HardwarePresetColorItemClickListener(HardwareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions above 8 match no case and change nothing. Color.parseColor throws
		// IllegalArgumentException if a preset string is not a valid color.
		switch (position) {
		case 0:
			// 白色
			fragment.applyLight(-1, 255);
			break;
		case 1:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_1));
			break;
		case 2:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_2));
			break;
		case 3:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_3));
			break;
		case 4:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_4));
			break;
		case 5:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_5));
			break;
		case 6:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_6));
			break;
		case 7:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_7));
			break;
		case 8:
			fragment.setBrightness(Color.parseColor(Tools.PRESET_COLOR_8));
			break;
		}
	}

}
