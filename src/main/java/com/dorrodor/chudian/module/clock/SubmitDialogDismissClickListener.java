/*
 * Dismisses the cancel dialog and drops the reference to it. cancelDialog must be non-null when
 * this runs.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class SubmitDialogDismissClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitDialogDismissClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        activity.cancelDialog = null;
    }
}
