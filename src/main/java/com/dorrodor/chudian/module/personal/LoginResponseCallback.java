/*
 * Handles the login reply. The loading dialog is dismissed on both the success and the failure
 * path. When the user parses, the login is stored through UserManager together with the account
 * the activity holds, and then the activity's background work is started.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

/**
 * 功能：登录回调
 */
class LoginResponseCallback implements OnResponse {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.network_error) + "error code:" + statusCode);
        DialogUtil.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        DialogUtil.dismissDialog(activity.loadingDialog);
        if (result.isOk()) {
            User user = HttpParser.getInstance().parseObject(result.getResult(), User.class);
            // If the result is ok but no user can be parsed, nothing further happens and no
            // message is shown.
            if (user != null) {
                UserManager.getInstance().login2(activity, user, activity.account);
                activity.startBackgroundTask();
            }
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
