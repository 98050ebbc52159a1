/*
 * Crop callback for the chat screen that sends the cropped picture as an image message.
 */
package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.utils.CropManager;

/**
 * Sends the photo once it is cropped.
 */
class ChatCropFinishListener implements CropManager.OnCropFinishListener {
    final ChatActivity activity;

    ChatCropFinishListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFinish() {
        // Takes the image path held by the application object, so the cropper and this listener
        // must use that same path.
        activity.sendImage(ChuDianApplication.getInstance().getImagePath());
    }
}
