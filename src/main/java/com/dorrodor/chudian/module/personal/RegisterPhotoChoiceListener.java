/*
 * Passes the choice made in a dialog to the activity's CropManager: index 0 takes a new photo,
 * index 1 picks an existing image.
 */
package com.dorrodor.chudian.module.personal;

import android.content.DialogInterface;

class RegisterPhotoChoiceListener implements DialogInterface.OnClickListener {

    private final RegisterActivity activity;

    RegisterPhotoChoiceListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index falls through and does nothing.
        switch (which) {
            case 0:
                activity.cropManager.takePhoto(activity);
                break;
            case 1:
                activity.cropManager.pickImage(activity);
                break;
        }
    }

}
