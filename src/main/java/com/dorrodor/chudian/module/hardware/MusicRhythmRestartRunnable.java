/*
 * Re-sends the stored light settings and sets the play/pause image to level 1, the level
 * MusicRhythmStateRunnable uses while playing.
 */
package com.dorrodor.chudian.module.hardware;

class MusicRhythmRestartRunnable implements Runnable {

    final MusicRhythmFragment fragment;

    MusicRhythmRestartRunnable(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reapplyStoredLight();
        fragment.playPauseButton.setImageLevel(1);
    }
}
