/*
 * Handles the seek bar that sets the fragment's rhythm value; effect buttons B and C are shown
 * selected while the finger is down.
 */
package com.dorrodor.chudian.module.hardware;

import android.widget.SeekBar;

class MusicRhythmBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicRhythmFragment fragment;

    MusicRhythmBrightnessSeekListener(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.effectButtonB.setSelected(true);
        fragment.effectButtonC.setSelected(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Because onProgressChanged does nothing, the new value is applied once per drag, here on
        // release, with the current light model and color.
        fragment.rhythm = seekBar.getProgress();
        fragment.applyLight(fragment.lightModel, fragment.lightColor);
        fragment.effectButtonB.setSelected(false);
        fragment.effectButtonC.setSelected(false);
    }
}
