/*
 * On click, opens the sleep timer dialog through the activity's showVolumeDialog.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class SleepModeClickListener implements View.OnClickListener {

    final SleepModeActivity activity;

    SleepModeClickListener(SleepModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showVolumeDialog();
    }
}
