/*
 * Handles the user-detail load. An OK reply replaces activity.user with the parsed User and calls
 * refreshUserInfo. A transport failure or a non-OK reply hides the loading page, toasts and
 * finishes the activity.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;

class UserDetailResponseHandler implements OnResponse {

    private final UserDetailActivity activity;

    UserDetailResponseHandler(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.loadPageView.hide();
        activity.showToast(activity.getString(2131296411));
        activity.finish();
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            activity.user = HttpParser.getInstance().parseObject(result.getResult(), User.class);
            activity.refreshUserInfo();
        } else {
            activity.loadPageView.hide();
            activity.showToast(result.getMsg());
            activity.finish();
        }
    }
}
