/*
 * Lists the user's published videos page by page from "video/publishViedo", showing any list
 * cached under "cache_key_mine_publish_video" first. refresh restarts at start 1, loadMore moves
 * start forward by pageSize until videos reaches totalCount, and finishRefresh stops both spinners
 * and redraws. A swipe menu leads to deleteVideo, which posts "video/delete" with the session
 * token and the item's id. videos, totalCount and currentPage are package-visible state read by
 * the paging methods.
 */
package com.dorrodor.chudian.module.personal;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.MineMediaAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.RefreshMenuListView;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;

import java.util.ArrayList;

/**
 * 我的传媒界面。
 */
public class MineMediaActivity extends BaseActivity {

	private RefreshMenuListView	  listView;

	MineMediaAdapter    videoAdapter;
	ArrayList<RingWapper> videos;
	int					totalCount;
	/**
	 * Holds the start offset sent to the server rather than a page number: 1 after refresh, then
	 * 21, 41 with pageSize 20.
	 */
	int					currentPage;
	int					  pageSize      = 20;
	private SwipeMenuCreator swipeMenuCreator = new MediaSwipeMenuCreator(this);

	final void loadPage(final int start) {
		RequestParams params = new RequestParams();
		params.put("start", start);
		params.put("size", pageSize);
		http.postWithResponse("video/publishViedo", params, new MediaListResponse(this));
	}

	final void deleteVideo(final int position) {
		RequestParams params = new RequestParams();
		params.put("token", Configuration.getToken());
		// position indexes videos directly, so it must lie within the current list; the same
		// position is passed on to MediaDeleteResponse.
		params.put("id", videos.get(position).getId());
		http.postWithResponse("video/delete", params, new MediaDeleteResponse(this, position));
	}

	private void refresh() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			currentPage = 1;
			loadPage(currentPage);
		} else {
			finishRefresh();
			showToast(getString(R.string.network_error));
			// Offline, the spinners are stopped and the cached list stays on screen.
			listView.setRefreshing(false);
		}
	}

	final void loadMore() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.network_error));
			finishRefresh();
		} else if (videos.size() >= totalCount || !NetworkUtil.isNetworkAvailable(this)) {
			finishRefresh();
		} else {
			// Advances currentPage in place and sends the new value, e.g. 1 becomes 21.
			loadPage(currentPage += pageSize);
		}
	}

	final void finishRefresh() {
		listView.setRefreshing(false);
		listView.setLoading(false);
		videoAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getTitleText() {
		return this.getString(R.string.related_media_new);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_mine_media;
	}

	@Override
	protected void initViews() {
		listView = (RefreshMenuListView) this.findViewById(R.id.listview);
		listView.setColorSchemeResources(R.color.main_light, android.R.color.holo_purple,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		listView.getListView().setMenuCreator(swipeMenuCreator);
	}

	@Override
	protected void initData() {
		videos = new ArrayList<RingWapper>();
		videoAdapter = new MineMediaAdapter(this, videos);
		listView.setAdapter(videoAdapter);
		// The refreshing spinner is shown before the cache is added and the network load starts.
		listView.setRefreshing(true);
		// Unchecked cast; the cached object must be an ArrayList of RingWapper or this throws.
		ArrayList<RingWapper> cache = (ArrayList<RingWapper>) this.cache.getAsObject("cache_key_mine_publish_video");
		if (cache != null) {
			videoAdapter.addAll(cache);
		}
		refresh();
	}

	@Override
	protected void bindListeners() {
		listView.setOnRefreshListener(new MediaRefreshListener(this));
		listView.setOnItemClickListener(new MediaItemClickListener(this));
		listView.getListView().setOnMenuItemClickListener(new MediaMenuItemClickListener(this));
	}

}
