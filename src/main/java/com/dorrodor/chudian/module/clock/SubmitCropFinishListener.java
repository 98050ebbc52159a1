/*
 * After a crop, takes the image path from the application object, stores it as coverPath and shows
 * it as the background. Any exception is logged and ends in a crop-failure toast. A failure while
 * showing the image still leaves coverPath set.
 */
package com.dorrodor.chudian.module.clock;

import android.graphics.drawable.Drawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.utils.CropManager;

class SubmitCropFinishListener implements CropManager.OnCropFinishListener {
    final SubmitActivity activity;

    SubmitCropFinishListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFinish() {
        try {
            activity.coverPath = ChuDianApplication.getInstance().getImagePath();
            activity.backView.setImageDrawable(Drawable.createFromPath(activity.coverPath));
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.crop_fail));
        }
    }
}
