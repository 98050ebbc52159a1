/*
 * Sets the fragment's stepSize from the seek bar, and only when the user releases the thumb.
 */
package com.dorrodor.chudian.module.hardware;

import android.widget.SeekBar;

class SpeechRhythmSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SpeechRhythmFragment fragment;

    SpeechRhythmSeekListener(SpeechRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Integer division: progress 45 gives 2, and anything below 20 gives 0, which makes
        // SpeechRhythmThread's level 0.
        fragment.stepSize = seekBar.getProgress() / 20;
    }
}
