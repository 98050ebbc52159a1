/*
 * Lists videos the user subscribed to from "video/orderedVideoPage" in pages of 10, showing any
 * list cached under "key_cache_subscript" first, and lets a swipe menu unsubscribe one through
 * "video/unsubscribe". loadPage decides whether a request is needed, requestPage sends it with
 * SubscriptListResponse, and finishRefresh stops both spinners and redraws. Refresh, item clicks
 * and menu clicks go to helpers constructed with this activity.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.RefreshMenuListView;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;

import java.util.ArrayList;

/**
 * 我的订阅界面。
 */
public class MineSubscriptActivity extends BaseActivity {

	ArrayList<RingWapper> subscriptions;
	CommonAdapter<RingWapper> adapter;
	/**
	 * currentPage starts at 1, pageSize is 10 and totalCount defaults to 0.
	 */
	int currentPage = 1, pageSize = 10, totalCount;
	private RefreshMenuListView listView;

	void unsubscribe(final RingWapper entity) {
		// The loading dialog is created here and passed with the entity to
		// RemoveSubscriptResponse.
		final Dialog dialog = DialogUtil.showLoadingDialog(this, getString(R.string.pending), false);
		RequestParams params = new RequestParams();
		params.put("videoId", entity.getId());
		http.postWithResponse("video/unsubscribe", params, new RemoveSubscriptResponse(this, entity, dialog));
	}

	final void loadPage(final int start) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.network_error));
			finishRefresh();
		} else if (currentPage > 1 && subscriptions.size() >= totalCount || !NetworkUtil.isNetworkAvailable(this)) {
			finishRefresh();
		} else {
			requestPage(start);
		}
	}

	/**
	 * Sends without the network and total-count checks in loadPage, so callers that go straight
	 * here skip them.
	 */
	final void requestPage(int start) {
		RequestParams params = new RequestParams();
		params.put("start", start);
		params.put("size", pageSize);
		http.postWithResponse("video/orderedVideoPage", params, new SubscriptListResponse(this));
	}

	final void finishRefresh() {
		listView.setRefreshing(false);
		listView.setLoading(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getTitleText() {
		return  getString(R.string.my_subscript);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_mine_subscript;
	}

	@Override
	protected void initViews() {
		listView = (RefreshMenuListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		subscriptions = new ArrayList<RingWapper>();
		// The adapter wraps subscriptions itself, so adding cached items to that list shows them
		// after the next notify.
		adapter = new SubscriptAdapter(this, this, subscriptions, R.layout.item_mine_private);
		listView.setAdapter(adapter);
		SwipeMenuCreator menuCreator = new SubscriptSwipeMenuCreator(this);
		listView.getListView().setMenuCreator(menuCreator);
		// Cached items show at once; loadPage always requests the first page, and a later page
		// only while fewer than totalCount items are listed.
		ArrayList<RingWapper> cache = (ArrayList<RingWapper>) this.cache.getAsObject("key_cache_subscript");
		if (cache != null) {
			subscriptions.addAll(cache);
		}
		currentPage = 1;
		loadPage(currentPage);
	}

	@Override
	protected void bindListeners() {
		listView.setOnRefreshListener(new SubscriptRefreshListener(this));
		listView.setOnItemClickListener(new SubscriptItemClickListener(this));
		listView.getListView().setOnMenuItemClickListener(new SubscriptMenuItemClickListener(this));
	}

}
