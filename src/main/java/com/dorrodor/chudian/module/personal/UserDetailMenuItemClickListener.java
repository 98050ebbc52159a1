/*
 * Turns a tap in the options list into a report. It closes the options dialog if one exists and
 * calls reportUser with the position plus one, so the first row sends 1 and 0 stays with the
 * menu's direct report.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;
import android.widget.AdapterView;

class UserDetailMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final UserDetailActivity activity;

    UserDetailMenuItemClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.optionsDialog != null)
            activity.optionsDialog.dismiss();
        activity.reportUser(position + 1);
    }

}
