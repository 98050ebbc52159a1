package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Takes a photo to send; the crop manager reports back through ChatCropFinishListener.
 */
class PhotoClickListener implements View.OnClickListener {
    final ChatActivity activity;

    PhotoClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropManager.takePhoto(activity);
    }
}
