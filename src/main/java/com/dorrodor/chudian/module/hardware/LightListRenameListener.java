/*
 * Rename button of the light rename dialog: it writes the typed name into the stored registration
 * record for that row's light.
 */
package com.dorrodor.chudian.module.hardware;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;

class LightListRenameListener implements View.OnClickListener {

    final LightListLongClickListener parent;
    /**
     * The dialog content holding the input field; onClick's own view parameter is the clicked
     * button.
     */
    final View view;
    final int position;

    LightListRenameListener(LightListLongClickListener parent, View view, int position) {
        this.parent = parent;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String name = ((EditText) this.view.findViewById(R.id.rename_input)).getText().toString();
        // An empty field shows an error toast and keeps the dialog open. Whitespace-only text is
        // not empty, so it is saved as the name.
        if (TextUtils.isEmpty(name)) {
            parent.activity.showToast(parent.activity.getString(R.string.error_rename_blank));
        } else {
            // lightNames supplies the row's key for the lookup. If no record matches, nothing is
            // saved or refreshed, but the dialog still closes.
            RegInfo regInfo = RegInfoManager.getInstance()
                    .findFirstByMac(parent.activity.lightNames.get(position));
            if (regInfo != null) {
                regInfo.setName(name);
                RegInfoManager.getInstance().saveRegInfo(regInfo);
                parent.activity.refreshItem(parent.activity.lightNames.get(position));
            }
            parent.activity.dialog.dismiss();
            parent.activity.dialog = null;
        }
    }
}
