/*
 * Turns level messages from the speech rhythm thread into grow-and-fade pulses on the fragment's
 * two icons.
 */
package com.dorrodor.chudian.module.hardware;

import android.os.Handler;
import android.os.Message;

import com.nineoldandroids.view.ViewPropertyAnimator;

class SpeechRhythmHandler extends Handler {

    final SpeechRhythmFragment fragment;

    /**
     * Each flag is true while its icon is idle. handleMessage clears it before animating, and the
     * matching end listener sets it back, so messages arriving mid-animation start nothing new on
     * that icon.
     */
    boolean firstShown = true;
    boolean secondShown = true;

    SpeechRhythmHandler(SpeechRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message pulses leftIcon, whatever its what value.
        if (firstShown) {
            firstShown = false;
            ViewPropertyAnimator.animate(fragment.leftIcon)
                    .scaleX(2.0f)
                    .scaleY(2.0f)
                    .alpha(0)
                    .setListener(new SpeechRhythmFirstAnimListener(this));
        }
        switch (msg.what) {
            // Only what == 1 pulses rightIcon, with a larger scale and a 1200 ms duration.
            case 1:
                if (secondShown) {
                    secondShown = false;
                    ViewPropertyAnimator.animate(fragment.rightIcon)
                            .scaleX(3.0f)
                            .scaleY(3.0f)
                            .setDuration(1200)
                            .alpha(0)
                            .setListener(new SpeechRhythmSecondAnimListener(this));
                }
                break;
        }
        super.handleMessage(msg);
    }
}
