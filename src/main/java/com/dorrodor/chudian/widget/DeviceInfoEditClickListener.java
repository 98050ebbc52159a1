/*
 * Opens a dialog for renaming a device. It inflates the edit layout and hands that same view to
 * the confirm listener, which reads the name field from it. Both button listeners reach back
 * through this object to the info view's dialog field to dismiss it.
 */
package com.dorrodor.chudian.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.DeviceInfo;

class DeviceInfoEditClickListener implements View.OnClickListener {
    final DeviceInfoView infoView;
    final DeviceInfo info;

    DeviceInfoEditClickListener(DeviceInfoView infoView, DeviceInfo info) {
        this.infoView = infoView;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        View dialogView = LayoutInflater.from(infoView.getContext()).inflate(R.layout.dialog_update_device_info, null);
        // The dialog is stored on infoView before show(), because both buttons dismiss it through
        // that field.
        infoView.dialog = new MaterialDialog(infoView.getContext()).setCustomView(dialogView).setPositiveButton("确认", new DeviceInfoConfirmClickListener(this, dialogView)).setNegativeButton("取消", new DeviceInfoCancelClickListener(this));
        infoView.dialog.show();
    }
}
