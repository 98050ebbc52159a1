/*
 * Handles the reply to a login started from the splash activity. Unlike the other handlers here,
 * it dismisses the loading dialog before looking at the result. It then logs in the parsed User
 * with an empty phone argument, or toasts the server message.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

class SplashLoginResponseHandler implements OnResponse {

    private final SplashActivity activity;

    SplashLoginResponseHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        // The toast is the resource string, then " error code:", then the number.
        activity.showToast(activity.getString(2131296479) + " error code:" + errorCode);
        DialogUtil.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onSuccess(int code, Result result) {
        DialogUtil.dismissDialog(activity.loadingDialog);
        if (result.isOk()) {
            User user = HttpParser.getInstance().parseObject(result.getResult(), User.class);
            if (user != null) {
                UserManager.getInstance().login2(activity, user, "");
            }
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
