package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.view.View;

/**
 * The lamp button: choose a lamp signal, which comes back to the chat to be sent.
 */
class SendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, LampSignalActivity.class), 1925);
    }
}
