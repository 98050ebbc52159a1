/*
 * Handles a pick in the chat's menu dialog: position 0 empties the history through the activity,
 * position 2 shows the report reason dialog, and any other position does nothing.
 */
package com.dorrodor.chudian.module.message;

import android.content.DialogInterface;

import com.dorrodor.chudian.widget.MaterialDialog;

/**
 * The chat's menu: empty the history (asks first), or report the partner (pick a reason).
 */
class EmptyHistoryDialogListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    EmptyHistoryDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.emptyHistory(null);
        } else if (which == 2) {
            // The report dialog is built once and kept on the activity, so later picks reuse it.
            if (activity.materialDialog == null) {
                activity.materialDialog = new MaterialDialog(activity).setBodyView(activity.getLongPressMenu());
            }
            activity.materialDialog.show();
        }
    }
}
