/*
 * Fetches the friend list from "user/getFriends" with empty params and hands the reply to
 * NewFriendListResponse. The list is shown through NewFriendAdapter over the friends list, the
 * LoadPageView shows its loading state from initViews, and its retry click goes to
 * NewFriendRetryListener.
 */
package com.dorrodor.chudian.module.personal;

import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.NewFriendAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.widget.LoadPageView;

import java.util.ArrayList;

/**
 * 添加好友界面。
 */
public class NewFriendActivity extends BaseActivity {

	private ListView		listView;
	LoadPageView			loadPageView;

	NewFriendAdapter    adapter;
	ArrayList<User> friends;

	final void loadFriends() {
		RequestParams params = new RequestParams();
		http.postWithResponse("user/getFriends", params, new NewFriendListResponse(this));
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.friend_new);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_new_friend;
	}

	@Override
	protected void initViews() {
		listView = (ListView) this.findViewById(R.id.friend_listview);
		loadPageView = (LoadPageView) findViewById(R.id.load_page_view);
		loadPageView.showLoading();
	}

	@Override
	protected void initData() {
		// The request is sent before friends and adapter are assigned, so both are still null
		// until the next lines run.
		loadFriends();
		friends = new ArrayList<User>();
		adapter = new NewFriendAdapter(this, friends, true);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
		loadPageView.setPageClickListener(new NewFriendRetryListener(this));
	}
}
