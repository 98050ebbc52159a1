/*
 * On a tap of the load page, switches it to its loading state and asks the activity to fetch the
 * device list again.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.widget.LoadPageView;

/**
 * 功能：点击刷新
 */
class RetryPageClickListener implements LoadPageView.onPageClickListener {
    final MineDeviceActivity activity;

    RetryPageClickListener(MineDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(View v) {
        activity.loadPageView.showLoading();
        activity.refreshDevices();
    }
}
