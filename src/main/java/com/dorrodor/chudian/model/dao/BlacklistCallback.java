/*
 * Callback for the blacklist command message: once the send succeeds, it drops the blocked friend
 * from the local friend list.
 */
package com.dorrodor.chudian.model.dao;

import com.easemob.EMCallBack;
import com.dorrodor.chudian.utils.ACache;
import com.dorrodor.chudian.utils.Logger;

class BlacklistCallback implements EMCallBack {
	final UserManager manager;
	final ACache cache;
	final int userId;

	BlacklistCallback(UserManager manager, ACache cache, int userId) {
		this.manager = manager;
		this.cache = cache;
		this.userId = userId;
	}

	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		Logger.logInfo("发送拉黑透传!");
		// The local removal runs only after the command message has been sent.
		manager.removeFriendBySid(cache, userId);
	}
}
