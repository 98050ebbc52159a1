/*
 * Closes the alarm screen when its view is clicked, without scheduling any snooze.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class ClockArrivalFinishListener implements View.OnClickListener {
    final ClockArrivalActivity activity;

    ClockArrivalFinishListener(ClockArrivalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
