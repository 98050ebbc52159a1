/*
 * Forwards each swipe-to-refresh gesture on the device screen to the activity's refreshDevices
 * method.
 */
package com.dorrodor.chudian.module.personal;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 功能：刷新数据监听
 */
class DeviceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MineDeviceActivity activity;

    DeviceRefreshListener(MineDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshDevices();
    }
}
