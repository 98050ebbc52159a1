/*
 * Brings the play/pause image and the light in line with the service: while playing it shows level
 * 1 and re-sends the stored light, otherwise it shows level 0 and applies model -1 with the
 * current color.
 */
package com.dorrodor.chudian.module.hardware;

class MusicRhythmStateRunnable implements Runnable {

    final MusicRhythmFragment fragment;

    MusicRhythmStateRunnable(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.musicService.isPlaying()) {
            fragment.playPauseButton.setImageLevel(1);
            fragment.reapplyStoredLight();
        } else {
            fragment.playPauseButton.setImageLevel(0);
            fragment.applyLight(-1, fragment.lightColor);
        }

    }
}
