/*
 * Click handler that only asks the timeline activity to show its input dialog.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

class TimelineClickListener implements View.OnClickListener {

    private final TimelineActivity activity;

    TimelineClickListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInputDialog();
    }

}
