/*
 * Click handler for an image message that opens ShowBigImage. The click is ignored until the task
 * has a thumbnail. If the full-size file is already on disk, the activity gets its file Uri.
 * Otherwise it gets the remote path and the image body's secret. Before opening, a received
 * one-to-one message that is not yet acked is marked acked and a read receipt is sent.
 */
package com.dorrodor.chudian.module.message.libs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.dorrodor.chudian.module.message.ShowBigImage;

import java.io.File;

class ShowBigImageClickListener implements View.OnClickListener {
	final LoadImageTask task;

	 ShowBigImageClickListener(LoadImageTask loadImageTask) {
		task = loadImageTask;
	}
	@Override
	public void onClick(View v) {
		// No thumbnail means the image has not loaded yet, so the click does nothing.
		if (task.thumbnail == null) {
			return;
		}

		Intent intent = new Intent(task.activity, ShowBigImage.class);
		File file = new File(task.localFullSizePath);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);
		} else {
			// The local full size pic does not exist yet,
			// pass the remote path instead
			intent.putExtra("remotepath", task.remotePath);
			intent.putExtra("secret", ((ImageMessageBody) task.message.getBody()).getSecret());
		}
		if (task.message.getChatType() != EMMessage.ChatType.Chat) {
		}
		
		// Only received, not-yet-acked messages in plain chats get a receipt; group chats and chat
		// rooms are skipped.
		if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked
				&& task.message.getChatType() != EMMessage.ChatType.GroupChat
				&& task.message.getChatType() != EMMessage.ChatType.ChatRoom) {
			// The flag is set before the receipt call and stays true even if the call throws, so
			// the receipt is not retried on a later click.
			task.message.isAcked = true;
			 // 告知对方已读此消息
			try {
				EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		task.activity.startActivity(intent);

	}
}
