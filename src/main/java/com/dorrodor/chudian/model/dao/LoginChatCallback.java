/*
 * Callback for logging in to the chat server. On success it loads groups and conversations and
 * sets the chat nickname; on failure it only logs the code and message.
 */
package com.dorrodor.chudian.model.dao;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.utils.Logger;

class LoginChatCallback implements EMCallBack {
	final UserManager manager;
	final User user;

	LoginChatCallback(UserManager manager, User user) {
		this.manager = manager;
		this.user = user;
	}

	@Override
	public void onError(int code, String message) {
		Logger.logInfoWithTag("EMMob", "登陆聊天服务器失败！" + "------code:" + code + "------message:" + message);
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		// 登陆成功后加载群组和会话
		EMGroupManager.getInstance().loadAllGroups();
		// Groups and conversations are loaded only after login succeeds.
		EMChatManager.getInstance().loadAllConversations();
		// 更新当前用户昵称
		EMChatManager.getInstance().updateCurrentUserNick(TextUtils.isEmpty(user.getUserName()) ? "匿名用户" : user.getUserName());

		Logger.logInfoWithTag("EMMob", "登陆聊天服务器成功！");
	}
}
