/*
 * Routes the avatar list choice to the activity's cropManager: index 0 picks an existing image and
 * index 1 takes a photo.
 */
package com.dorrodor.chudian.module.personal;

import android.content.DialogInterface;

class AvatarChoiceDialogListener implements DialogInterface.OnClickListener {

    final AvatarChoiceClickListener parent;

    AvatarChoiceDialogListener(AvatarChoiceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing; the cases must stay in step with the order of the strings
        // given to showListDialog.
        switch (which) {
            case 0:
                parent.activity.cropManager.pickImage(parent.activity);
                break;
            case 1:
                parent.activity.cropManager.takePhoto(parent.activity);
                break;
        }
    }
}
