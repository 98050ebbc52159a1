/*
 * Switches the main screen to the tab at index 3, updating its badge and tab styling first. When
 * the intent carries the "hasNewComment" flag, it posts a ChatEvent for that tab on the default
 * EventBus.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;

import com.dorrodor.chudian.model.event.ChatEvent;

import de.greenrobot.event.EventBus;

/**
 * 切换至会话tab，有新评论时刷新会话界面
 * 
 */
class MainChatTabRunnable2 implements Runnable {
	final MainActivity activity;
	final Intent intent;

	MainChatTabRunnable2(MainActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		// Does nothing if the activity's tab host is not set up yet.
		if (activity.tabHost != null) {
			boolean flag = intent.getBooleanExtra("hasNewComment", false);
			// 切换至会话tab
			activity.showTabBadge(3);
			activity.updateTabUi(3);
			activity.tabHost.setCurrentTab(3);
			if (flag) {
				// 刷新会话tab界面
				EventBus.getDefault().post(new ChatEvent(3));
			}
		}
	}

}
