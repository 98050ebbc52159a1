/*
 * Handles the registration reply. On success the returned User is logged in straight away through
 * UserManager.login2 with the phone number the activity holds. Otherwise the server message is
 * toasted. The loading dialog closes on every outcome, and on a transport failure the toast shows
 * the error code after a colon.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

class RegisterResponseHandler implements OnResponse {

    private final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296692) + ":" + errorCode);
        DialogUtil.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            // 注册成功，自动登录
            User user = HttpParser.getInstance().parseObject(result.getResult(), User.class);
            // When the payload cannot be parsed into a User, no login happens and nothing is
            // shown, even though the reply was OK.
            if (user != null) {
                UserManager.getInstance().login2(activity, user, activity.phoneNum);
            }
        } else {
            // 注册失败
            activity.showToast(result.getMsg());
        }
        DialogUtil.dismissDialog(activity.loadingDialog);
    }
}
