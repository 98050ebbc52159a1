/*
 * Shows recent praises in a pull-to-refresh list. The adapter is first filled from the cache entry
 * cache_key_recent_praise_video, and then page 1 is requested through
 * HttpRequest.getRecentPraises. Replies go to PraisePageResponse. refresh starts over from page 1,
 * while loadMore pages forward only while fewer praises are held than total. When offline, both of
 * them stop the spinner themselves.
 */
package com.dorrodor.chudian.module.discovery;

import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.MessagePraiseAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.model.bean.Praise;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PraiseActivity extends BaseActivity
{
	RefreshListView listView;
	MessagePraiseAdapter adapter;
	List<Praise> praises;
	int total;
	/**
	 * refresh sets page to 1 and loadMore adds pageSize, so successive requests carry 1, 21, 41;
	 * total is the bound that loadMore checks.
	 */
	int page;
	int pageSize = 20;
	private OnResponse responseHandler = new PraisePageResponse(this);

	/**
	 * Sends this.page and ignores its argument, so page has to be updated before the call.
	 */
	private void loadPraises(int page) {
		HttpRequest.getRecentPraises(this.page, this.pageSize, this.responseHandler);
	}

	final void refresh() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.page = 1;
			loadPraises(this.page);
		} else {
			this.listView.stopRefreshing();
			showToast(getString(R.string.message_network_unavailable));
		}
	}

	/**
	 * If the network is down, or if praises.size() has reached total, only the spinner stops;
	 * otherwise page grows by pageSize and the next request is sent.
	 */
	final void loadMore() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.message_network_unavailable));
			this.listView.stopRefreshing();
		} else if ((this.praises.size() < this.total) && (NetworkUtil.isNetworkAvailable(this))) {
			this.page += this.pageSize;
			loadPraises(this.page);
		} else {
			this.listView.stopRefreshing();
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.text_praise);
	}

	@Override
	protected void initViews() {
		this.listView = ((RefreshListView)findViewById(R.id.listView));
		this.listView.setColorSchemeResources(R.color.task_title_color, android.R.color.holo_purple, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		this.listView.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg)));
		this.listView.setDividerHight(UIUtil.dpToPx(this, 8.0F));
		this.listView.setRefreshBackgroundColor(R.color.app_bg);
		this.listView.setBackgroundColor(getResources().getColor(R.color.app_bg));
	}

	@Override
	protected void initData() {
		this.praises = new ArrayList();
		this.adapter = new MessagePraiseAdapter(this, this.praises);
		this.listView.setAdapter(this.adapter);
		this.listView.setRefreshing(true);
		// Cached praises are shown at once behind the spinner until the fresh reply arrives; the
		// cached object must be an ArrayList or the cast throws.
		Object list = this.cache.getAsObject("cache_key_recent_praise_video");
		if (list != null) {
			ArrayList dataList = (ArrayList)list;
			this.adapter.addAll(dataList);
		}
		refresh();
	}

	@Override
	protected void bindListeners() {
		this.listView.setOnRefreshListener(new PraiseRefreshListener(this));
		this.adapter.setItemClickListener(this.listView.getListView());
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.common_list;
	}
}
