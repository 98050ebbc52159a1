/*
 * Starts all five ScanView animators together, then marks the view started and sets its state to
 * 1. Any later run does nothing while started stays true.
 */
package com.dorrodor.chudian.widget;

class ScanViewStartRunnable implements Runnable {
    final ScanView scanView;

    ScanViewStartRunnable(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        if (!scanView.started) {
            scanView.expandAnimator.start();
            scanView.rotateAnimator.start();
            scanView.fadeAnimator.start();
            scanView.moveAnimator.start();
            scanView.resizeAnimator.start();
            scanView.started = true;
            scanView.state = 1;
        }
    }
}
