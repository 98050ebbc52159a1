/*
 * Closes the given dialog, reports a cancelled result to the activity that started the edit
 * screen, and finishes that screen.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Activity;
import android.view.View;

import com.dorrodor.chudian.widget.MaterialDialog;

class EditProfileCancelListener implements View.OnClickListener {

    private final EditProfileActivity activity;
    private final MaterialDialog dialog;

    EditProfileCancelListener(EditProfileActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The result has to be set before finish() for the caller to receive RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
