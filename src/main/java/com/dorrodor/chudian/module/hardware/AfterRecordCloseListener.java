/*
 * Finishes the after-record activity passed in at construction when the bound view is clicked,
 * closing that screen.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class AfterRecordCloseListener implements View.OnClickListener {

    final AfterRecordActivity activity;

    AfterRecordCloseListener(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
