/*
 * Behaves like the fetch listener. An ok result is parsed into selectedRing, and message 1 then
 * asks the handler to use it. An error result shows its message, and a transport failure shows a
 * network-error toast built from the string resource.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

class RandomRingRingResponseListener implements OnResponse {
    final RandomRingActivity activity;

    RandomRingRingResponseListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.net_error));
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            // 选中的铃声
            activity.selectedRing = HttpParser.getInstance().parseObject(result.getResult(), RingWapper.class);
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.showToast(result.getMsg());
        }
    }

}
