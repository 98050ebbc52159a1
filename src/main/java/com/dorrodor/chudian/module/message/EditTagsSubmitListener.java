/*
 * Save button handler on the tag editor that shows a connecting dialog, then starts the save.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.DialogUtil;

/**
 * Saves the tag's friends.
 */
class EditTagsSubmitListener implements View.OnClickListener {
    final EditTagsActivity activity;

    EditTagsSubmitListener(EditTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity, where code handling the end of the save can reach it to close
        // it.
        activity.loadingDialog = DialogUtil.showLoadingDialog(activity, activity.getString(R.string.progress_connecting), false);
        // The dialog goes up before the save starts, so it is already showing when any result
        // arrives.
        activity.saveTags();
    }
}
