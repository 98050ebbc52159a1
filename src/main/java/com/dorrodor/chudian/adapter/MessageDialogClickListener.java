/*
 * Opens the delete-message confirmation dialog activity for the clicked row, passing the message
 * text, the title, a cancel flag and the row position as extras. The request code depends on the
 * message type, so the activity's result handler can tell which kind of message to delete: text
 * uses 5, voice 6, image 7 and video 14.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.message.AlertDialog;

// 点击弹出确认对话框，按消息类型返回不同的请求码
class MessageDialogClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final int position;
    final EMMessage message;

    MessageDialogClickListener(MessageAdapter adapter, int position, EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AlertDialog.class);
        intent.putExtra("msg", adapter.activity.getString(R.string.dl_msg_delete_msg));
        intent.putExtra("title", adapter.activity.getString(R.string.dl_title_delete_msg));
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);

        // For any other message type no dialog starts, so the click does nothing.
        if (message.getType() == EMMessage.Type.TXT) {
            adapter.activity.startActivityForResult(intent, 5);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            adapter.activity.startActivityForResult(intent, 6);
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.startActivityForResult(intent, 7);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            adapter.activity.startActivityForResult(intent, 14);
        }

    }
}
