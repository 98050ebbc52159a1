/*
 * Copies each integer frame value from a ValueAnimator into ScanView.animatedValue and requests a
 * redraw. postInvalidate allows this from a thread other than the UI thread.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.ValueAnimator;

class ScanViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanView scanView;

    ScanViewAnimationUpdateListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator built with int values; a float-valued animator would throw
        // ClassCastException here.
        int newAnimatedValue = (Integer) animation.getAnimatedValue();
        scanView.animatedValue = newAnimatedValue;
        scanView.postInvalidate();
    }
}
