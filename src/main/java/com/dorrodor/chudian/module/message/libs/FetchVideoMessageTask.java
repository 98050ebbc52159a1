/*
 * Fetches a video message's content through EMChatManager on a background thread, then refreshes
 * the task's list adapter on the UI thread so the row can redraw with the fetched data.
 */
package com.dorrodor.chudian.module.message.libs;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchVideoMessageTask extends AsyncTask<Void, Void, Void> {
	final LoadVideoImageTask task;

	FetchVideoMessageTask(LoadVideoImageTask loadVideoImageTask) {
		task = loadVideoImageTask;
	}

	@Override
	protected Void doInBackground(Void[] params) {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		task.adapter.notifyDataSetChanged();
	}

}
