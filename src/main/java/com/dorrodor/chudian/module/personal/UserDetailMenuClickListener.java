/*
 * Handles the user-detail menu. Item 0 calls removeShielding when the user's state is 0, the value
 * the block handler sets, and otherwise calls reportUser(0). Item 1 shows the options dialog.
 */
package com.dorrodor.chudian.module.personal;

import android.content.DialogInterface;

import com.dorrodor.chudian.widget.MaterialDialog;

class UserDetailMenuClickListener implements DialogInterface.OnClickListener {

    private final UserDetailActivity activity;

    UserDetailMenuClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (activity.user.getStateId() == 0) { // 移除黑名单，如果在黑名单的话
                    activity.removeShielding();
                } else {
                    activity.reportUser(0);
                }
                break;
            case 1:
                // The dialog is created only on first use and kept on the activity, so its list
                // view is built once and reused by later taps.
                if (activity.optionsDialog == null) {
                    activity.optionsDialog = new MaterialDialog(activity);
                    activity.optionsDialog.setBodyView(activity.getOptionsListView());
                }
                activity.optionsDialog.show();
                break;
        }
    }

}
