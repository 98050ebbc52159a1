/*
 * Offers a two-item list for the cover image. The labels are passed in the order take-photo then
 * pick-image, so index 0 takes a photo and index 1 picks an image, each through the activity's
 * crop manager.
 */
package com.dorrodor.chudian.module.clock;

import android.content.DialogInterface;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.DialogUtil;

class SubmitPickerClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitPickerClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 弹出上传照片类型diaog
        DialogUtil.showListDialog(activity, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes other than 0 and 1 fall through without action.
                switch (which) {
                    case 0:
                        activity.cropManager.takePhoto(activity);
                        break;
                    case 1:
                        activity.cropManager.pickImage(activity);
                        break;
                }
            }
        }, activity.getString(R.string.take_photo), activity.getString(R.string.pick_image));
    }
}
