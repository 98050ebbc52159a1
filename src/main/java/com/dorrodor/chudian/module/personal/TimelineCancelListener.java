/*
 * Finishes the timeline activity when the dialog this listener is attached to is cancelled, for
 * example by the back key.
 */
package com.dorrodor.chudian.module.personal;

import android.content.DialogInterface;

class TimelineCancelListener implements DialogInterface.OnCancelListener {

    private final TimelineActivity activity;

    TimelineCancelListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
