/*
 * A click only dismisses the activity's filter dialog, and no reload is started here.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

class TimelineRefreshClickListener implements View.OnClickListener {

    private final TimelineActivity activity;

    TimelineRefreshClickListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.dismiss();
    }

}
