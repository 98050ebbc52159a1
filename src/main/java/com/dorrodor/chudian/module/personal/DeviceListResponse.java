/*
 * Handles the reply to a device-list request for MineDeviceActivity. A parsed, non-empty list
 * replaces the container's contents with one numbered DeviceInfoView per device. An error, a
 * failed result or an empty list switches the page view to its error or no-data state. Every path
 * ends by stopping the pull-to-refresh indicator.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.DeviceInfo;
import com.dorrodor.chudian.widget.DeviceInfoView;

import java.util.ArrayList;

/**
 * 功能：获取设备列表回调
 */
class DeviceListResponse implements OnResponse {
    final MineDeviceActivity activity;

    DeviceListResponse(MineDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.error_data));
        activity.postRefresh(false);
        activity.loadPageView.showLoadingError();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            ArrayList<DeviceInfo> deviceInfos = HttpParser.getInstance().parseArray(result.getResult(), DeviceInfo.class);
            if (deviceInfos != null && deviceInfos.size() > 0) {
                // Old rows are removed first so a repeated refresh does not stack duplicates;
                // numbering starts at 1, so three devices show as 1, 2 and 3.
                activity.contentLayout.removeAllViews();
                for (int i = 0; i < deviceInfos.size(); i++) {
                    DeviceInfoView deviceInfoView = new DeviceInfoView(activity);
                    deviceInfoView.bind(i + 1, deviceInfos.get(i));
                    activity.contentLayout.addView(deviceInfoView);
                }
                activity.loadPageView.hide();
            } else {
                activity.loadPageView.showNoData();
            }
        } else {
            activity.loadPageView.showNoData();
        }
        activity.postRefresh(false);
    }
}
