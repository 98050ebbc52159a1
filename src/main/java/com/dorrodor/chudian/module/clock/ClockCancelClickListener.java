/*
 * Handles the cancel button of the setting screen's dialog: dismisses it, sets the activity's
 * dialog field to null, then finishes the activity.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

/**
 * 关闭对话框并结束页面
 */
class ClockCancelClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    ClockCancelClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.dialog = null;
        activity.finish();
    }
}
