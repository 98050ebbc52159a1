/*
 * Toggles the subscription on the shown media. With no network it only toasts. Otherwise it opens
 * a loading dialog, stores it on the activity and posts the video id to one of two endpoints
 * chosen by status. Its response handlers reach the activity through this listener.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.NetworkUtil;

class SubscribeClickListener implements View.OnClickListener {
    final MediaDetailActivity activity;
    SubscribeClickListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!NetworkUtil.isNetworkAvailable(activity)){
            activity.showToast(activity.getString(R.string.network_unavailable));
            return;
        }

        // Status 1 means subscribed, so any other value, such as 2 after an unsubscribe, sends an
        // order request. Status 1 sends an unsubscribe.
        if(activity.media.getStatus()!=1){
            activity.dialog = DialogUtil.showLoadingDialog(activity, activity.getString(R.string.processing), false);
            RequestParams params = new RequestParams();
            params.put("videoId", activity.media.getId());
            HttpFactory.getInstance().postWithResponse("video/order", params, new OrderResponse(this));
        }else{
            activity.dialog = DialogUtil.showLoadingDialog(activity, activity.getString(R.string.processing), false);
            RequestParams params = new RequestParams();
            params.put("videoId", activity.media.getId());
            HttpFactory.getInstance().postWithResponse("video/unsubscribe", params, new UnsubscribeResponse(this));
        }
    }
}
