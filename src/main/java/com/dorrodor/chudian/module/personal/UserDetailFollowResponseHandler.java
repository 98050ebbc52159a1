/*
 * Handles the reply to a request made for the given user. On success it toasts a confirmation and
 * sets that user's state to 4. On every path it dismisses the dialog and redraws the state UI.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.utils.DialogUtil;

class UserDetailFollowResponseHandler implements OnResponse {

    private final UserDetailActivity activity;
    private final User user;

    UserDetailFollowResponseHandler(UserDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296411));
        DialogUtil.dismissDialog(activity.dialog);
        activity.updateStateUi(activity.user.getStateId());
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            activity.showToast(activity.getString(2131296913));
            // The state is set on the user passed in, but the UI is redrawn from activity.user, so
            // the change shows only when both refer to the same object.
            user.setStateId(4);
        } else {
            activity.showToast(result.getMsg());
        }
        DialogUtil.dismissDialog(activity.dialog);
        activity.updateStateUi(activity.user.getStateId());
    }

}
