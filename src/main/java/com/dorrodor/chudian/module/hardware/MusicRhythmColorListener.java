/*
 * Stores each color picked in the picker as the fragment's lightColor; nothing is sent to the
 * light here, so the color takes effect on the next apply.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.widget.ColorPickerView;

class MusicRhythmColorListener implements ColorPickerView.OnColorChangedListener {

    final MusicRhythmFragment fragment;

    MusicRhythmColorListener(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color) {
        fragment.lightColor = color;
    }
}
