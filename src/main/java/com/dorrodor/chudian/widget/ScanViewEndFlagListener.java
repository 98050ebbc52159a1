/*
 * Marks the ScanView's scan as ended when its animator finishes. Unlike
 * ScanViewAnimatorEndListener, it neither resets the view nor notifies anyone.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ScanViewEndFlagListener extends AnimatorListenerAdapter {
    final ScanView scanView;

    ScanViewEndFlagListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scanView.scanEnded = true;
    }
}
