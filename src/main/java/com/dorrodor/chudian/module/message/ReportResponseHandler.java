/*
 * Handles the server reply to a report sent from the chat: both outcomes first dismiss the
 * activity's progress dialog, then toast success, the server's message, or a generic error.
 */
package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.utils.DialogUtil;

/**
 * The server's answer to a report.
 */
class ReportResponseHandler implements OnResponse {
    final ChatActivity activity;

    ReportResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        DialogUtil.dismissDialog(activity.dialog);
        // A reply that arrives but is not ok shows result.getMsg() as the server sent it.
        activity.showToast(result.isOk() ? activity.getString(R.string.toast_request_success) : result.getMsg());
    }

    @Override
    public void onFailure(int statusCode) {
        DialogUtil.dismissDialog(activity.dialog);
        activity.showToast(activity.getString(R.string.toast_request_error));
    }
}
