/*
 * Saves a new device name from the rename dialog. It looks up the stored registration record by
 * the device's MAC, writes the typed name into it, persists it and shows the name on the info
 * view. Then it closes the dialog and clears the view's reference to it.
 */
package com.dorrodor.chudian.widget;

import android.view.View;
import android.widget.EditText;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;

class DeviceInfoConfirmClickListener implements View.OnClickListener {
    final DeviceInfoEditClickListener parent;
    final View dialogView;

    DeviceInfoConfirmClickListener(DeviceInfoEditClickListener parent, View dialogView) {
        this.parent = parent;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        RegInfo regInfo = RegInfoManager.getInstance().findFirstByMac(parent.info.getMac());
        // When no record matches the MAC, nothing is saved or shown, but the dialog still closes
        // below.
        if (regInfo != null) {
            String name = ((EditText) dialogView.findViewById(R.id.name)).getText().toString();
            regInfo.setName(name);
            RegInfoManager.getInstance().saveRegInfo(regInfo);
            parent.infoView.nameView.setText(name);
        }
        parent.infoView.dialog.dismiss();
        parent.infoView.dialog = null;
    }
}
