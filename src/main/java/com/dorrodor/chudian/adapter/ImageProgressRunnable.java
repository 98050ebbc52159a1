/*
 * Carries one progress value from the image send callback to the UI thread and sets it on the
 * holder's loading view.
 */
package com.dorrodor.chudian.adapter;

class ImageProgressRunnable implements Runnable {

    final ImageSendCallback owner;
    final int progress;

    ImageProgressRunnable(ImageSendCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.holder.loadingView.setProgress(progress);
    }

}
