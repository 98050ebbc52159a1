/*
 * Handles the server reply to a feedback submission and closes the activity's loading dialog
 * whether the request failed or returned.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.utils.DialogUtil;

class FeedbackResponseHandler implements OnResponse {

    private final FeedbackActivity activity;

    FeedbackResponseHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296412));
        DialogUtil.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onSuccess(int code, Result result) {
        // Only an OK result finishes the screen, but the server message is toasted on both
        // branches.
        if (result.isOk()) {
            activity.finish();
        }
        activity.showToast(result.getMsg());
        DialogUtil.dismissDialog(activity.loadingDialog);
    }

}
