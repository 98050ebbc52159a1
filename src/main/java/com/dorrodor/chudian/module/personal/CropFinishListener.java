/*
 * Starts the avatar upload once cropping finishes; if uploadAvatar throws FileNotFoundException,
 * nothing is uploaded and a toast is shown instead.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.utils.CropManager;

import java.io.FileNotFoundException;

class CropFinishListener implements CropManager.OnCropFinishListener {

    final ProfileActivity activity;

    CropFinishListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFinish() {
        try {
            activity.uploadAvatar();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(2131296871));
        }
    }
}
