/*
 * Click handler that dismisses the MaterialDialog it was built with; the dialog is fixed at
 * construction, so each instance serves one dialog.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.widget.MaterialDialog;

class DismissDialogListener implements View.OnClickListener {

    final EditProfileActivity activity;
    final MaterialDialog dialog;

    DismissDialogListener(EditProfileActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
