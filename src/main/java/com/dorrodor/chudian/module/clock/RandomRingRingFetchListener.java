/*
 * Receives a ring request result. On success the parsed ring is stored in selectedRing before
 * message 1 is sent, so the handler's useSelectedRing sees it. A non-ok result shows the server
 * message, and a failed request shows a network-error toast.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

class RandomRingRingFetchListener implements OnResponse {
    final RandomRingActivity activity;

    RandomRingRingFetchListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(R.string.net_error);
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            activity.selectedRing = HttpParser.getInstance().parseObject(result.getResult(), RingWapper.class);
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.showToast(result.getMsg());
        }

    }
}
