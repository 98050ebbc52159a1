/*
 * Cancel button handler that finishes the share sheet activity it was given.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

class ShareSheetCloseListener
        implements View.OnClickListener {
    final ShareSheetDialog activity;

    ShareSheetCloseListener(ShareSheetDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
