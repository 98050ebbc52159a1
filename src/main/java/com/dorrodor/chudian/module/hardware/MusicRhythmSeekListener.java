/*
 * Handles the seek bar whose released progress becomes the fragment's brightness, after which the
 * current light model and color are applied again; sceneIcon and effect button A stay selected
 * during the drag.
 */
package com.dorrodor.chudian.module.hardware;

import android.widget.SeekBar;

class MusicRhythmSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicRhythmFragment fragment;

    MusicRhythmSeekListener(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.sceneIcon.setSelected(true);
        fragment.effectButtonA.setSelected(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Because onProgressChanged does nothing, the new brightness reaches the light once, here
        // on release.
        fragment.brightness = seekBar.getProgress();
        fragment.applyLight(fragment.lightModel, fragment.lightColor);
        fragment.sceneIcon.setSelected(false);
        fragment.effectButtonA.setSelected(false);
    }
}
