/*
 * Handles each page of timeline data. An offset of 1 marks the first page: the list is cleared and
 * refilled, and the first item's integral value is sent to the title. Later pages are appended. On
 * a failure or a non-OK reply, an offset above 1 is stepped back by pageSize. Every path ends by
 * calling scheduleLoad(false) and dismissing the loading dialog.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.Timeline;
import com.dorrodor.chudian.utils.DialogUtil;

import java.util.ArrayList;

class TimelineResponseHandler implements OnResponse {

    /**
     * Package-visible so that TimelineIntegralRunnable can reach the activity through it.
     */
    final TimelineActivity activity;

    TimelineResponseHandler(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296411));
        // An offset of 1 is never stepped back, so a failed first page keeps its offset.
        if (activity.offset > 1) activity.offset -= activity.pageSize;
        activity.scheduleLoad(false);
        DialogUtil.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            activity.total = result.getTotalSize();
            if (activity.offset == 1) {
                activity.timelines.clear();
                ArrayList<Timeline> timelines = HttpParser.getInstance().parseArray(result.getData(),
                        Timeline.class);
                activity.adapter.addAll(timelines);
                // 获取积分
                if (timelines != null && !timelines.isEmpty()) {
                    int integral = timelines.get(0).getIntegral();
                    // runOnUiThread keeps the title update on the main thread whichever thread
                    // this callback runs on.
                    activity.runOnUiThread(new TimelineIntegralRunnable(this, integral));
                }
            } else {
                // Later pages are added without clearing, so rows already loaded stay in place.
                ArrayList<Timeline> timelines = HttpParser.getInstance().parseArray(result.getData(),
                        Timeline.class);
                activity.adapter.addAll(timelines);
            }
        } else {
            activity.showToast(result.getMsg());
            if (activity.offset > 1) activity.offset -= activity.pageSize;
        }
        activity.scheduleLoad(false);
        DialogUtil.dismissDialog(activity.loadingDialog);
    }
}
