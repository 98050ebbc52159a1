/*
 * Runs on the UI thread after an image send fails. It marks the loading view as errored and shows
 * a toast that joins the generic send-fail text with the failure reason.
 */
package com.dorrodor.chudian.adapter;

import android.widget.Toast;

import com.dorrodor.chudian.R;

class ImageSendErrorRunnable implements Runnable {

    final ImageSendCallback owner;

    ImageSendErrorRunnable(ImageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.loadingView.setError(true);
        Toast.makeText(owner.adapter.activity, owner.adapter.activity.getString(R.string.text_message_send_fail)
                + owner.adapter.activity.getString(R.string.error_send_fail), Toast.LENGTH_SHORT).show();
    }

}
