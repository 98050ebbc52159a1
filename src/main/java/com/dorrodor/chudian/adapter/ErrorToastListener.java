/*
 * When the user taps retry on a loading view that is in its send-failed state, shows a short toast
 * with the resend-hint string, using the adapter's context reached through the send callback.
 */
package com.dorrodor.chudian.adapter;

import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.widget.LoadingView;

class ErrorToastListener implements LoadingView.OnErrorListener {
    final MessageSendCallback2 callback;

    ErrorToastListener(MessageSendCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorRetry() {
        Toast.makeText(callback.adapter.context, callback.adapter.context.getString(R.string.acrrity_chat_message_hint_resend), Toast.LENGTH_SHORT).show();
    }
}
