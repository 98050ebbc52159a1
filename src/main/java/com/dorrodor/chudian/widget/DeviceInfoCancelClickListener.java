/*
 * Closes the device rename dialog without saving anything, then nulls the dialog reference held by
 * the info view.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DeviceInfoCancelClickListener implements View.OnClickListener {
    final DeviceInfoEditClickListener parent;

    DeviceInfoCancelClickListener(DeviceInfoEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.infoView.dialog.dismiss();
        parent.infoView.dialog = null;
    }
}
