/*
 * Handles the server's friend-list reply. When the result is OK, it replaces the manager's
 * in-memory list with the parsed users, writes that list to the cache under "user_friends", and
 * posts a FriendChangeEvent and a ChatEvent.
 */
package com.dorrodor.chudian.model.dao;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.event.ChatEvent;
import com.dorrodor.chudian.model.event.FriendChangeEvent;
import com.dorrodor.chudian.utils.ACache;
import com.dorrodor.chudian.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class FriendListCallback implements OnResponse {

	final UserManager manager;

	final ACache cache;

	FriendListCallback(UserManager manager, ACache cache) {
		this.manager = manager;
		this.cache = cache;
	}

	@Override
	public void onFailure(int code) {

	}

	@Override
	public void onSuccess(int code, Result result) {
		if (result.isOk()) {
			ArrayList<User> allFriends = HttpParser.getInstance().parseArray(result.getResult(), User.class);
			// The list is cleared even when parsing returns null, so a null parse leaves an empty
			// list that is then cached.
			manager.friends.clear();
			if (allFriends != null) {
				manager.friends.addAll(allFriends);
			}

			cache.put("user_friends", manager.friends);
			EventBus.getDefault().post(new FriendChangeEvent());

			EventBus.getDefault().post(new ChatEvent(2));
		}
		// This log line runs whether or not the result was OK.
		Logger.logInfo("------->>>好友列表已刷新，正在请求更新列表");
	}
}
