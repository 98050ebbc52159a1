/*
 * Opens a two-option list dialog on click so the user can choose how to supply a new avatar.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.utils.DialogUtil;

class AvatarChoiceClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    AvatarChoiceClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order of the two strings fixes the indices 0 and 1 that AvatarChoiceDialogListener
        // maps to its actions.
        DialogUtil.showListDialog(activity, new AvatarChoiceDialogListener(this), activity.getString(2131296306), activity.getString(2131296837));
    }
}
