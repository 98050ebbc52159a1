/*
 * Passes the input's current text to the activity's sendText; this class neither clears the field
 * nor checks for empty text.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Sends the typed text.
 */
class SendTextClickListener implements View.OnClickListener {
    final ChatActivity activity;

    SendTextClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendText(activity.inputEditText.getText().toString());
    }
}
