/*
 * Shows a pull-to-refresh list of rings fetched page by page from "video/userallRing", seeded from
 * a cached list under cacheKey, with a share panel as the list's empty view. checkRingAndOpen
 * opens ClockSettingActivity in "add" mode once the ring file is cached locally, downloading it
 * first behind a progress dialog when it is not. updateEmptyState stops the refresh and loading
 * indicators, tells the host SelectRingActivity whether to show its empty area, and refreshes the
 * adapter. Click, refresh and response classes are built with this fragment, which also acts as
 * the share listener until it detaches.
 */
package com.dorrodor.chudian.module.clock;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.app.BaseFragment;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.general.ShareSDKService;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.RefreshListView;

import java.util.ArrayList;

public class FriendsFragment extends BaseFragment implements
		ShareSDKService.OnShareListener {

	String nextText;
	String prevText;
	String tipText;

	private LinearLayout emptyView;
	private RefreshListView refreshListView;
	/**
	 * Sent as the "size" of each page request.
	 */
	final int pageSize = 6;
	int page;
	int maxPage;
	ArrayList<RingWapper> ringList;
	private CommonAdapter<RingWapper> adapter;
	private final String cacheKey = "key_cache_friends_fragment";
	int loadedCount = -1;
	String defaultImageUrl = "http://file.ringhost.example"
			+ "/image/Shareicon/search_tip.png";

	public FriendsFragment() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public String getPageName() {
		return getString(R.string.my_friends);
	}

	@Override
	public void onShareComplete() {
		showToast(R.string.share_success);
	}

	@Override
	public void onShareCancel() {
		showToast(R.string.share_cancel);
	}

	@Override
	public void onShareError() {
		showToast(R.string.share_error);
	}

	void orderRing(final RingWapper ring) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast(R.string.no_network);
		} else {
			RequestParams params = new RequestParams();
			params.put("videoId", String.valueOf(ring.getId()));
			Dialog dialog = DialogUtil.showLoadingDialog(getActivity(),
					getString(R.string.loading), false);
			http.postWithResponse("video/order", params, new FriendsRingResponse(this, dialog, ring));
		}
	}

	/**
	 * Offline, it only shows a toast and resets the indicators. Online, it requests a page only
	 * while ringList.size() - 1 < maxPage. With an empty list and maxPage still 0, -1 < 0 loads;
	 * with three cached rings and maxPage 0, 2 < 0 is false, so only the empty state is refreshed.
	 */
	void loadMoreOrRefresh(int index) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast(R.string.no_network);
			updateEmptyState();
		} else {
			if (ringList.size() - 1 < maxPage && NetworkUtil.isNetworkAvailable(getActivity())) {
				loadRingPage(index);
			} else {
				updateEmptyState();
			}
		}
	}

	/**
	 * The ring is passed as the serializable "ringWapper" extra with type "add", which
	 * ClockSettingActivity reads in initData, and the host activity is finished.
	 */
	void openClockSetting(RingWapper ringWapper) {
		startActivity(new Intent(getActivity(), ClockSettingActivity.class)
				.putExtra("type", "add").putExtra(
						"ringWapper", ringWapper));
		getActivity().finish();
	}

	void loadRingPage(int start) {
		RequestParams params = new RequestParams();
		// The index passed in is sent as "start"; the first load passes 1.
		params.put("start", start);
		params.put("size", pageSize);
		http.postWithResponse("video/userallRing", params, new FriendsResponseHandler(this));
	}

	void checkRingAndOpen(RingWapper ring) {
		// A cached copy opens the settings at once; otherwise a null resource URL ends with a
		// toast before any download.
		String filePath = FileUtil.findCachedFile(ring.getResUrl());
		if (filePath != null) {
			openClockSetting(ring);
		} else {
			if (ring.getResUrl() == null) {
				showToast(R.string.user_not_upload_ring);
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				showToast(R.string.no_network);
			} else {
				// Download the ring first, then open the clock settings
				ProgressDialog progressDialog = new ProgressDialog(
						getActivity());
				// The dialog cannot be cancelled, and the download listener receives it along with
				// the ring.
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage(getString(R.string.loading));
				progressDialog.setCancelable(false);
				progressDialog.show();
				http.download(ring.getResUrl(), new FriendsRingDownloadListener(this, progressDialog, ring));
			}
		}
	}

	final void updateEmptyState() {
		if (getActivity() != null) {
			// The host must be a SelectRingActivity; an empty adapter sends GONE and a non-empty
			// one sends VISIBLE.
			if (adapter.getCount() <= 0) {
				((SelectRingActivity) getActivity()).setEmptyVisibility(View.GONE);
			} else {
				((SelectRingActivity) getActivity()).setEmptyVisibility(View.VISIBLE);
			}
			refreshListView.setRefreshing(false);
			refreshListView.setLoading(false);
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initViews() {
		// The adapter wraps ringList, so adding the cached rings to the same list shows them
		// without a new adapter. refreshListView and emptyView must already be set by onInitView.
		ringList = new ArrayList<RingWapper>();
		adapter = new FriendsRingAdapter(this, getActivity(), ringList,
				R.layout.fragment_ring_item_layout);
		refreshListView.setAdapter(adapter);
		refreshListView.getListView().setEmptyView(emptyView);
		refreshListView.setRefreshing(true);
		nextText = getString(2131296431);
		prevText = getString(2131296430);
		tipText = getString(R.string.search_tip);

		// The cached object is cast to a ring list without a check.
		Object cached = cache.getAsObject(cacheKey);
		if (cached != null) {
			ArrayList<RingWapper> cachedRings = (ArrayList<RingWapper>) cached;
			ringList.addAll(cachedRings);
		}

		// The share service is initialized before any share button can be used.
		ShareSDKService.getInstance().init();

		page = 1;
		loadMoreOrRefresh(1);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		emptyView = (LinearLayout) view.findViewById(R.id.share_layout_id);
		refreshListView = (RefreshListView) view.findViewById(R.id.ring_list_view);
		refreshListView.setColorSchemeResources(R.color.colorPrimary,
				android.R.color.holo_purple, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
	}

	@Override
	protected void initListeners() {
		emptyView.findViewById(R.id.friend_tab_id).setOnClickListener(
				new ContactClickListener(FriendsFragment.this));
		emptyView.findViewById(R.id.share_item_1).setOnClickListener(
				new ShareClickListener(FriendsFragment.this));
		emptyView.findViewById(R.id.share_item_2).setOnClickListener(
				new WeChatShareClickListener(FriendsFragment.this));
		emptyView.findViewById(R.id.share_item_7).setOnClickListener(
				new FriendsShareItem7Listener(FriendsFragment.this));
		emptyView.findViewById(R.id.share_item_8).setOnClickListener(
				new FriendsShareItem8Listener(FriendsFragment.this));
		emptyView.findViewById(R.id.share_item_wechat).setOnClickListener(
				new FriendsShareWechatListener(FriendsFragment.this));
		refreshListView.setOnRefreshListener(new FriendsRefreshListener(
				FriendsFragment.this));
		refreshListView
				.setOnItemClickListener(new FriendsItemClickListener(FriendsFragment.this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sub_tab_layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Removes the share listener when the fragment leaves its activity.
		ShareSDKService.getInstance().clearShareListener();
	}

}
