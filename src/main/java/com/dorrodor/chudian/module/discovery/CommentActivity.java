/*
 * Shows recent comments in a pull-to-refresh list. The adapter is first filled from the cache
 * entry cache_key_recent_comment_video, and then page 1 is requested. Requests go through
 * HttpRequest.getComments and their replies to CommentPageResponse. When offline, refresh and
 * loadMore stop the spinner themselves, since no reply will come to stop it.
 */
package com.dorrodor.chudian.module.discovery;

import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.MessageCommentAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity
{
	RefreshListView listView;
	MessageCommentAdapter adapter;
	List<Comment> comments;
	int total;
	/**
	 * Paging state: refresh sets page to 1 and loadMore adds pageSize to it, so requests go out
	 * with 1, 21, 41 and so on; loadMore compares comments.size() against total.
	 */
	int page;
	int pageSize = 20;
	private OnResponse responseHandler = new CommentPageResponse(this);

	/**
	 * Sends this.page rather than the argument, so page must already hold the wanted value when
	 * this is called.
	 */
	private void loadComments(int page) {
		HttpRequest.getComments(this.page, this.pageSize, this.responseHandler);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.title_recent_comment);
	}

	@Override
	protected void initViews() {
		this.listView = ((RefreshListView)findViewById(R.id.listView));
		this.listView.setColorSchemeResources(R.color.task_title_color, android.R.color.holo_purple, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		this.listView.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg)));
		this.listView.setDividerHight(UIUtil.dpToPx(this, 8.0F));
		this.listView.setRefreshBackgroundColor(R.color.app_bg);
	}

	@Override
	protected void initData() {
		this.comments = new ArrayList();
		this.adapter = new MessageCommentAdapter(this, this.comments);
		this.listView.setAdapter(this.adapter);
		this.listView.setRefreshing(true);
		// Cached items appear at once while the refresh spinner runs; the cached object must be an
		// ArrayList or the cast throws.
		Object list = this.cache.getAsObject("cache_key_recent_comment_video");
		if (list != null) {
			ArrayList dataList = (ArrayList)list;
			this.adapter.addAll(dataList);
		}
		refresh();
	}

	@Override
	protected void bindListeners() {
		this.listView.setOnRefreshListener(new CommentRefreshListener(this));
		this.adapter.setItemClickListener(this.listView.getListView());
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.common_list;
	}

	final void refresh() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.page = 1;
			loadComments(this.page);
		} else {
			this.listView.stopRefreshing();
			showToast(getString(R.string.message_network_unavailable));
		}
	}

	/**
	 * Only the spinner stops when offline or when comments.size() has reached total; otherwise
	 * page moves on by pageSize, for example from 1 to 21, and the next request is sent.
	 */
	final void loadMore() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.message_network_unavailable));
			this.listView.stopRefreshing();
		} else if ((this.comments.size() < this.total) && (NetworkUtil.isNetworkAvailable(this))) {
			this.page += this.pageSize;
			loadComments(this.page);
		} else {
			this.listView.stopRefreshing();
		}
	}
}
