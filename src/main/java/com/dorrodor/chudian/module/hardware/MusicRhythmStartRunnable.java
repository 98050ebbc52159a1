/*
 * Re-sends the stored light settings and shows the playing image, level 1, on the play/pause
 * button, just as the restart runnable does.
 */
package com.dorrodor.chudian.module.hardware;

class MusicRhythmStartRunnable implements Runnable {

    final MusicRhythmFragment fragment;

    MusicRhythmStartRunnable(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reapplyStoredLight();
        fragment.playPauseButton.setImageLevel(1);
    }
}
