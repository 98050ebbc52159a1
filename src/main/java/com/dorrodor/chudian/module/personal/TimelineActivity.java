/*
 * Shows one user's timeline as a paged list fetched from "lovetree/queryTree", opened through
 * start with the user id and avatar as extras. initData checks for a signed-in user and a valid
 * user id, loads the avatar, then requests the first page while a loading dialog is shown.
 * loadNextPage requests later pages. The loading flag guards the first page and the loading
 * footer's visibility guards each later page. The package-visible offset, total and timelines
 * fields hold the paging state.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.TimelineAdapter;
import com.dorrodor.chudian.app.ApplicationManager;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.Timeline;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.util.ArrayList;

/**
 * 时间线
 */
public class TimelineActivity extends BaseActivity {

	private SimpleDraweeView avatarView;
	private ListView timelineList;
	/**
	 * Items requested per page, and also the step by which offset advances.
	 */
	int pageSize = 20;

	private User currentUser;
	private boolean loading;
	/**
	 * Start index sent to the server. The first page starts at 1 and each later page adds
	 * pageSize, giving 1, 21, 41.
	 */
	int offset;
	ArrayList<Timeline> timelines;
	private int userId;
	int total;
	View loadingView;
	Dialog loadingDialog;
	TextView titleText;
	TimelineAdapter adapter;
	String avatar;
	MaterialDialog filterDialog;

	/**
	 * 跳转到时间线页面
	 * 
	 * @param userId
	 *            时间线用户ID
	 * @param avatar
	 *            时间线头像
	 */
	public static final void start(Activity activity, int userId, String avatar) {
		Intent starter = new Intent(activity, TimelineActivity.class);
		starter.putExtra("userId", userId);
		starter.putExtra("avatar", avatar);
		activity.startActivity(starter);
	}

	void scheduleLoad(final boolean isIncrease) {
		// Clears the loading flag at once and posts TimelineHideProgressRunnable to run 300 ms
		// later on the current thread's looper.
		loading = false;
		new Handler().postDelayed(new TimelineHideProgressRunnable(this), 300);
	}

	/**
	 * 加载时间线请求
	 */
	private void loadTree(int offset) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("start", offset);
		params.put("size", pageSize);
		http.postWithResponse("lovetree/queryTree", params, new TimelineResponseHandler(this));
	}

	/**
	 * 加载第一页
	 */
	private void loadFirstPage() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			return;
		}
		// A visible loading footer means a page request is already out, so no new one starts.
		if (loadingView.getVisibility() != View.GONE) {
			return;
		}
		if (!loading) {
			loading = true;
			offset = 1;
			loadTree(offset);
		}
	}

	/**
	 * 加载下一页
	 */
	final void loadNextPage() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			return;
		}
		if (loadingView.getVisibility() != View.GONE) {
			return;
		}
		// Pages continue only while fewer items are loaded than total; showing the footer marks
		// the request as in flight.
		if (!loading && timelines.size() < total) {
			loadingView.setVisibility(View.VISIBLE);
			offset += pageSize;
			loadTree(offset);
		}
	}

	final void showInputDialog() {
		if (filterDialog == null) {
			View bodyView = LayoutInflater.from(this).inflate(R.layout.layout_day_and_night, null);
			filterDialog = new MaterialDialog(this).setTitle(getString(R.string.filter_time)).setBodyView(bodyView)
					.setPositiveButton(getString(R.string.confirm), new TimelineRefreshClickListener(this));
			filterDialog.setCanceledOnTouchOutside(true);
			filterDialog.setCancelable(true);
		}
		filterDialog.show();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.filter_timeline_header);
	}

	@Override
	protected void initViews() {
		avatarView = (SimpleDraweeView) findViewById(R.id.iv_change_face);
		timelineList = (ListView) findViewById(R.id.lv_list);
		findViewById(R.id.ll_left).setOnClickListener(new TimelineClickListener(this));
		titleText = (TextView) findViewById(R.id.tv_left);
		loadingView = findViewById(R.id.rl_loading);
	}

	@Override
	protected void initData() {
		currentUser = UserManager.getInstance().findCurrentUser();
		// Without a signed-in user, the session is cleared, every activity is finished, and the
		// splash screen is started in a new task from the application context.
		if (currentUser == null) {
			showToast(getString(R.string.error_please_relogin));
			Configuration.clearSession();
			ApplicationManager.getInstance().finishAll();
			ChuDianApplication.getInstance().startActivity(
					new Intent(ChuDianApplication.getInstance(), SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		timelines = new ArrayList<Timeline>();
		adapter = new TimelineAdapter(this, timelines);
		timelineList.setAdapter(adapter);
		timelineList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		Intent starter = getIntent();
		avatar = starter.getStringExtra("avatar");
		userId = starter.getIntExtra("userId", -1);
		// -1 is the default when no user id extra was passed, and the screen closes in that case.
		if (userId == -1) {
			showToast(getString(R.string.error_please_relogin));
			finish();
			return;
		}
		avatarView.setImageURI(Uri.parse("http://file.service.example/" + avatar));
		scheduleLoad(true);
		loadFirstPage();
		loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.loading), false);
		loadingDialog.setOnCancelListener(new TimelineCancelListener(this));
		// If loadFirstPage did not start a request, because there is no network or a page is
		// already loading, the dialog is dismissed at once.
		if (!loading) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void bindListeners() {
		timelineList.setOnScrollListener(new TimelineScrollListener(this));
		avatarView.setOnClickListener(new TimelineAvatarClickListener(this));
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_timeline;
	}

}
