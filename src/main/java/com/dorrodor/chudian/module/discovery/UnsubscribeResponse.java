/*
 * Handles the reply to an unsubscribe request. A good result sets status 2, so the button shows
 * the subscribe text and the next click orders again. A rejected result only toasts the server
 * message. The loading dialog opened by the click is dismissed in every path.
 */
package com.dorrodor.chudian.module.discovery;

import android.graphics.Color;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.utils.DialogUtil;

class UnsubscribeResponse implements OnResponse {
    final SubscribeClickListener subscribeClickListener;

    UnsubscribeResponse(SubscribeClickListener subscribeClickListener){
        this.subscribeClickListener = subscribeClickListener;
    }

    @Override
    public void onFailure(int statusCode) {
        subscribeClickListener.activity.showToast(subscribeClickListener.activity.getString(R.string.server_error));
        DialogUtil.dismissDialog(subscribeClickListener.activity.dialog);
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if(result.isOk()){
            subscribeClickListener.activity.media.setStatus(2);
            // With status just set to 2, the check is false and the subscribe label is chosen.
            subscribeClickListener.activity.orderButton.setText(subscribeClickListener.activity.media.getStatus()==1?subscribeClickListener.activity.getString(R.string.cancel_subscribe):subscribeClickListener.activity.getString(R.string.subscribe));
            subscribeClickListener.activity.orderButton.setTextColor(Color.WHITE);
            subscribeClickListener.activity.showToast(subscribeClickListener.activity.getString(R.string.operation_success));
        }else{
            subscribeClickListener.activity.showToast(result.getMsg());
        }
        // Dismissing outside the if/else closes the dialog after both success and rejection.
        DialogUtil.dismissDialog(subscribeClickListener.activity.dialog);
    }
}
