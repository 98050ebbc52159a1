/*
 * Re-fetches a voice message through EMChatManager on a background thread, then refreshes the
 * voice player's adapter on the UI thread. VoicePlayClickListener starts it when a received voice
 * message has status FAIL.
 */
package com.dorrodor.chudian.module.message.libs;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchVoiceMessageTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayClickListener voicePlayer;

	FetchVoiceMessageTask(VoicePlayClickListener voicePlayClickListener) {
		voicePlayer = voicePlayClickListener;
	}

	@Override
	protected Void doInBackground(Void[] params) {
		EMChatManager.getInstance().asyncFetchMessage(voicePlayer.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		voicePlayer.adapter.notifyDataSetChanged();
	}
}
