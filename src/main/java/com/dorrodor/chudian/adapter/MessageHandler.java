/*
 * Handler that updates the chat list from messages posted to it. what 0 rebuilds the adapter's
 * message array from the conversation and redraws the list; 1 scrolls to the last message; 2
 * scrolls to the position in arg1; 2222 marks the message in obj with hasReceiveRead and starts
 * its voice animation. Scrolling and the animation run only when the adapter's activity is a
 * ChatActivity.
 */
package com.dorrodor.chudian.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.module.message.ChatActivity;

class MessageHandler extends Handler {

    final MessageAdapter adapter;

    MessageHandler(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    private void loadMessages() {
        // A fresh array replaces adapter.messages, so later position lookups see the new snapshot.
        adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
        for (int i = 0; i < adapter.messages.length; i++) {
            adapter.conversation.getMessage(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                loadMessages();
                break;
            case 1:
                if (adapter.activity instanceof ChatActivity) {
                    ListView messageListView = ((ChatActivity) adapter.activity).getMessageListView();
                    // This is skipped for an empty array, where length - 1 would be -1.
                    if (adapter.messages.length > 0) {
                        messageListView.setSelection(adapter.messages.length - 1);
                    }
                }
                break;
            case 2:
                int position = message.arg1;
                if (adapter.activity instanceof ChatActivity) {
                    ((ChatActivity) adapter.activity).getMessageListView().setSelection(position);
                }
                break;
            case 2222:
                // arg1 goes to playVoiceAnimation as the message id, together with the message
                // itself.
                int msgId = message.arg1;
                EMMessage evt = (EMMessage) message.obj;
                evt.setAttribute("hasReceiveRead", true);
                if (adapter.activity instanceof ChatActivity) {
                    ((ChatActivity) adapter.activity).playVoiceAnimation(msgId, evt);
                }
                break;
        }
    }

}
