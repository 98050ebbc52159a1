/*
 * When the scan animation finishes, this resets the ScanView first and then notifies the optional
 * end listener, so the callback sees a view that is already reset.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ScanViewAnimatorEndListener extends AnimatorListenerAdapter {
    final ScanView scanView;

    ScanViewAnimatorEndListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scanView.resetScan();

        if (scanView.animationEndListener != null) {
            scanView.animationEndListener.onScanEnd();
        }
    }
}
