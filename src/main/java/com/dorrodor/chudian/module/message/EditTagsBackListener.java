/*
 * Back button handler on the tag editor that closes the screen.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Back without saving.
 */
class EditTagsBackListener implements View.OnClickListener {
    final EditTagsActivity activity;

    EditTagsBackListener(EditTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the screen; saveTags is not called.
        activity.finish();
    }
}
