/*
 * Stores a float animator's value in ScanView.fraction, derives an integer offset from it, and
 * redraws with invalidate, which must run on the UI thread.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.ValueAnimator;

class ScanViewFractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanView scanView;

    ScanViewFractionUpdateListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float newFraction = (Float) animation.getAnimatedValue();
        scanView.fraction = newFraction;
        // Truncates toward zero: a value of 240 gives 0.7083333 × 240 = 170.0, stored as 170.
        scanView.offset = (int) (0.7083333f * newFraction);
        scanView.invalidate();
    }
}
