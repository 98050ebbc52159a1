/*
 * Runs on the UI thread after an image is sent and removes the loading view from the layout.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class ImageSendSuccessRunnable implements Runnable {

    final ImageSendCallback owner;

    ImageSendSuccessRunnable(ImageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.loadingView.setVisibility(View.GONE);
    }

}
