/*
 * Cancel button of the light rename dialog. It dismisses the dialog and clears the activity's
 * reference, so the next long press builds a new dialog.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class LightListDialogCancelListener implements View.OnClickListener {

    final LightListLongClickListener parent;

    LightListDialogCancelListener(LightListLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.dialog.dismiss();
        parent.activity.dialog = null;
    }
}
