/*
 * Redraws the ScanView on every animator frame without reading the animated value. It uses
 * invalidate, so frames must arrive on the UI thread.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.ValueAnimator;

class ScanViewInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanView scanView;

    ScanViewInvalidateListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scanView.invalidate();
    }
}
