/*
 * Finishes the friend picker without calling setResult, so the caller gets RESULT_CANCELED and no
 * data unless a result was set earlier.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Closes the picker without an answer.
 */
class SelectFriendsCancelListener implements View.OnClickListener {
    final SelectFriendsActivity activity;

    SelectFriendsCancelListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
