/*
 * Cancel button of the sleep timer dialog: it closes the dialog and leaves the running countdown
 * and alarm as they were.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

import com.dorrodor.chudian.widget.MaterialDialog;

class SleepModeDismissListener implements View.OnClickListener {

    final SleepModeActivity activity;
    final MaterialDialog dialog;

    SleepModeDismissListener(SleepModeActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
