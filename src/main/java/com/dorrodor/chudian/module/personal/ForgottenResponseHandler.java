/*
 * Handles the reply to the recovery submission. An OK result is parsed into a User and passed to
 * UserManager.login2 with the mobile number held by the activity, and a non-OK result toasts the
 * server message. The progress dialog is dismissed on every path.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

class ForgottenResponseHandler implements OnResponse {

    private final ForgottenActivity activity;

    ForgottenResponseHandler(ForgottenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        // The numeric error code follows a colon, so code 404 shows as the label then ":404".
        activity.showToast(activity.getString(2131296308) + ":" + errorCode);
        DialogUtil.dismissDialog(activity.progressDialog);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            User user = HttpParser.getInstance().parseObject(result.getResult(), User.class);
            // If the payload does not parse into a User, nothing happens: no login and no toast.
            if (user != null) {
                UserManager.getInstance().login2(activity, user, activity.mobile);
            }
        } else {
            activity.showToast(result.getMsg());
        }
        DialogUtil.dismissDialog(activity.progressDialog);
    }

}
