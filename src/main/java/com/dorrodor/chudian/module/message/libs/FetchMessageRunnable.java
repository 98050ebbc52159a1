/*
 * Runnable that asks EMChatManager to fetch the message held by the given LoadImageTask; nothing
 * is refreshed once it finishes.
 */
package com.dorrodor.chudian.module.message.libs;

import com.easemob.chat.EMChatManager;

class FetchMessageRunnable implements Runnable {
	final LoadImageTask task;

	FetchMessageRunnable(LoadImageTask loadImageTask) {
		task = loadImageTask;
	}

	@Override
	public void run() {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
	}
}
