/*
 * Forwards the end of an image crop to the activity's photo-change callback so the registered
 * listener can reload the image.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.utils.CropManager;

class RegisterCropFinishListener implements CropManager.OnCropFinishListener {

    private final RegisterActivity activity;

    RegisterCropFinishListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFinish() {
        // With no listener registered, the finished crop is ignored here.
        if (activity.photoChangeListener != null) {
            activity.photoChangeListener.onPhotoChanged();
        }
    }

}
