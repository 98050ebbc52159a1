package com.dorrodor.chudian.adapter;

import android.view.View;

class ImageSendSuccessRunnable implements Runnable {

    final ImageSendCallback owner;

    ImageSendSuccessRunnable(ImageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.progressView.setVisibility(View.GONE);
        // Sending is re-enabled only on success; the error path leaves the button as it is.
        owner.holder.sendButton.setEnabled(true);
    }

}
