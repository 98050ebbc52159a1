/*
 * Sets the row's loading-view progress to a value captured on the SDK callback thread; it is
 * applied when this runs on the UI thread.
 */
package com.dorrodor.chudian.adapter;

class ProgressUpdateRunnable2 implements Runnable {
    final MessageSendCallback2 callback;
    final int progress;

    ProgressUpdateRunnable2(MessageSendCallback2 callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.holder.loadingView.setProgress(progress);
    }
}
