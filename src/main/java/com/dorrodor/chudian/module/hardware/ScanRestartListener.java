/*
 * When the scan view restarts, sets LightTool's scanning flag to true again; nothing else in the
 * activity is changed.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.widget.ScanView;

class ScanRestartListener implements ScanView.OnRestartListener {

    final ScanningActivity activity;

    ScanRestartListener(ScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart() {
        LightTool.getInstance().setScanning(true);
    }
}
