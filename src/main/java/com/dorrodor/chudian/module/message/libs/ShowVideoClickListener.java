/*
 * Click handler for a video message that opens ShowVideoActivity with the body's local path,
 * secret and remote path. It does nothing until the thumbnail has loaded. If the message was
 * received and not yet acked, it is marked acked and a read receipt is sent, whatever the chat
 * type.
 */
package com.dorrodor.chudian.module.message.libs;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.dorrodor.chudian.module.message.ShowVideoActivity;

class ShowVideoClickListener implements View.OnClickListener {
	final LoadVideoImageTask task;

	ShowVideoClickListener(LoadVideoImageTask loadVideoImageTask) {
		task = loadVideoImageTask;
	}

	@Override
	public void onClick(View v) {
		if (task.thumbnail == null) {
			return;
		}
		VideoMessageBody videoBody = (VideoMessageBody) task.message.getBody();
		Intent intent = new Intent(task.activity, ShowVideoActivity.class);
		// All three extras are always passed, so the player activity can choose between the local
		// file and a download.
		intent.putExtra("localpath", videoBody.getLocalUrl());
		intent.putExtra("secret", videoBody.getSecret());
		intent.putExtra("remotepath", videoBody.getRemoteUrl());
		if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked) {
			// Marked acked before the receipt call; a failed call only prints the stack trace and
			// the flag stays true.
			task.message.isAcked = true;
			// 告知对方已读视频
			try {
				EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		task.activity.startActivity(intent);

	}
}
