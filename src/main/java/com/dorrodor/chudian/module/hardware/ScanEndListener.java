/*
 * When the scan view finishes, opens LightListActivity and finishes the scanning activity, so back
 * does not return to the scan.
 */
package com.dorrodor.chudian.module.hardware;

import android.content.Intent;

import com.dorrodor.chudian.widget.ScanView;

class ScanEndListener implements ScanView.OnScanEndListener {

    final ScanningActivity activity;

    ScanEndListener(ScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanEnd() {
        activity.startActivity(new Intent(activity,LightListActivity.class));
        activity.finish();
    }
}
