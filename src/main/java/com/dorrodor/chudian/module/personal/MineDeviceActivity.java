/*
 * Shows the devices linked to this install: requestDevices gathers the MAC of every locally stored
 * RegInfo, posts them as a JSON array to "device/infos" and hands the reply to DeviceListResponse.
 * initData shows the refreshing state and requests at once. Pull-to-refresh and the retry page go
 * through helpers constructed with this activity, and the loading flag decides whether
 * refreshDevices sends a request or only schedules the refreshing state off.
 */
package com.dorrodor.chudian.module.personal;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.LoadPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关联的设备界面。
 */
public class MineDeviceActivity extends BaseActivity {

	SwipeRefreshLayout	refreshLayout;
	/**
	 * While true, refreshDevices sends nothing and only schedules RefreshingStateTask with false.
	 */
	boolean				loading;
	LoadPageView		loadPageView;
	LinearLayout		contentLayout;

	void postRefresh(final boolean refresh) {
		// A new Handler is created on the calling thread each time and RefreshingStateTask runs
		// 300 ms later.
		new Handler().postDelayed(new RefreshingStateTask(this, refresh), 300L);
	}

	final void refreshDevices() {
		if (!loading) {
			requestDevices();
		} else {
			postRefresh(false);
		}
	}

	private void requestDevices() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.network_error));
			// Offline, the refreshing state is turned off so the spinner does not stay up.
			postRefresh(false);
			return;
		}

		List<RegInfo> regInfos = RegInfoManager.getInstance().findAllRegInfos();
		List<String> macs = new ArrayList<String>();
		for (RegInfo info : regInfos) {
			macs.add(info.getMac());
		}
		// Example: two stored records with MACs A and B give jsonMac ["A","B"]; no records give
		// "[]".
		String value = JSONArray.toJSONString(macs);

		RequestParams params = new RequestParams();
		params.put("jsonMac", value);

		http.postWithResponse("device/infos", params, new DeviceListResponse(this));
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.related_device);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_mine_device;
	}

	@Override
	protected void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		loadPageView = (LoadPageView) findViewById(R.id.load_page_view);
		contentLayout = (LinearLayout) findViewById(R.id.inner_content);
		refreshLayout.setColorSchemeResources(R.color.main_light, android.R.color.holo_purple,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
	}

	@Override
	protected void initData() {
		postRefresh(true);
		refreshDevices();
	}

	@Override
	protected void bindListeners() {
		refreshLayout.setOnRefreshListener(new DeviceRefreshListener(this));
		loadPageView.setPageClickListener(new RetryPageClickListener(this));
	}

}
