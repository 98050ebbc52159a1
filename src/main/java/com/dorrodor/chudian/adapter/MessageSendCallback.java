/*
 * Send callback for a chat message tied to one row holder. Both success and error hand the message
 * and holder to the adapter's runOnUiThread, so the row is refreshed the same way for either
 * outcome; progress is ignored.
 */
package com.dorrodor.chudian.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {

    final MessageAdapter adapter;
    final EMMessage message;
    final MessageAdapter.MessageItemHolder holder;

    MessageSendCallback(MessageAdapter adapter, EMMessage message, MessageAdapter.MessageItemHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onError(int i, String s) {
        adapter.runOnUiThread(message, holder);
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        adapter.runOnUiThread(message, holder);
    }

}
