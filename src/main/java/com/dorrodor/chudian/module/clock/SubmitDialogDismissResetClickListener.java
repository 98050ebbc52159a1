/*
 * Dismisses the cancel dialog, drops the reference, then deletes the temporary files. Like the
 * plain dismiss listener, it needs cancelDialog to be non-null.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class SubmitDialogDismissResetClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitDialogDismissResetClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        activity.cancelDialog = null;

        activity.deleteTempFiles();
    }
}
