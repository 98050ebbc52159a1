/*
 * Expands or collapses a device-info panel on each click, keeping container and lineView in
 * opposite visibility, so exactly one shows afterwards.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DeviceInfoToggleListener implements View.OnClickListener {
    final DeviceInfoView infoView;

    DeviceInfoToggleListener(DeviceInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE or GONE both count as collapsed, so either one expands.
        if (infoView.container.getVisibility() == View.VISIBLE) {
            infoView.container.setVisibility(View.GONE);
            infoView.lineView.setVisibility(View.VISIBLE);
        } else {
            infoView.container.setVisibility(View.VISIBLE);
            infoView.lineView.setVisibility(View.GONE);
        }
    }
}
