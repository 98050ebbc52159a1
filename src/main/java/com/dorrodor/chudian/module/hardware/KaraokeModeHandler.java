/*
 * Turns level messages from the karaoke sampling thread into grow-and-fade pulses on two views of
 * the activity.
 */
package com.dorrodor.chudian.module.hardware;

import android.os.Handler;
import android.os.Message;

import com.nineoldandroids.view.ViewPropertyAnimator;

class KaraokeModeHandler extends Handler {

    final KaraokeModeActivity activity;

    /**
     * Each flag is true while its view is idle. handleMessage clears it before animating, and the
     * matching end listener sets it back. Messages that arrive mid-animation therefore start
     * nothing new on that view.
     */
    boolean firstShown = true;
    boolean secondShown = true;

    KaraokeModeHandler(KaraokeModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message pulses firstView, whatever its what value; only what == 1 also pulses
        // secondView.
        if (firstShown) {
            firstShown = false;
            ViewPropertyAnimator.animate(activity.firstView)
                    .scaleX(2.0f)
                    .scaleY(2.0f)
                    .alpha(0)
                    .setListener(new KaraokeModeFirstAnimListener(this));
        }
        if (msg.what == 1) {
            if (secondShown) {
                secondShown = false;
                ViewPropertyAnimator.animate(activity.secondView)
                        .scaleX(2.0f)
                        .scaleY(2.0f)
                        .alpha(0)
                        .setListener(new KaraokeModeSecondAnimListener(this));
            }
        }
    }
}
