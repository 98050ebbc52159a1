/*
 * Animates an ArcProgress by raising its progress field one step at a time until it equals
 * pendingProgress, sleeping 50 ms between steps and requesting a redraw after each one.
 */
package com.dorrodor.chudian.widget;

class ArcProgressRunnable implements Runnable {
    final ArcProgress arcProgress;

    ArcProgressRunnable(ArcProgress arcProgress) {
        this.arcProgress = arcProgress;
    }

    @Override
    public void run() {
        while (arcProgress.progress != arcProgress.pendingProgress) {
            ++arcProgress.progress;

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            arcProgress.postInvalidate();
        }
    }
}
