/*
 * Sets the device screen's refresh spinner and its loading flag to the same value in one step, so
 * the two agree once it runs.
 */
package com.dorrodor.chudian.module.personal;

/**
 * 功能：刷新状态
 */
class RefreshingStateTask implements Runnable {
    final MineDeviceActivity activity;
    final boolean refreshing;

    RefreshingStateTask(MineDeviceActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(refreshing);
        activity.loading = refreshing;
    }
}
