/*
 * Completes a profile field update: the loading dialog closes in every outcome. Only on success is
 * activity.user stored as the current user and the screen rebuilt with initData.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

class UpdateProfileResponse implements OnResponse {

    final ProfileActivity activity;

    UpdateProfileResponse(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        DialogUtil.dismissDialog(activity.loadingDialog);
        activity.showToast(activity.getString(2131296873));
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            DialogUtil.dismissDialog(activity.loadingDialog);
            // activity.user already holds the edited value from the select listeners, so it is
            // saved only after the server accepts it.
            UserManager.getInstance().replaceCurrentUser(activity.user);
            activity.initData();
        } else {
            DialogUtil.dismissDialog(activity.loadingDialog);
            activity.showToast(result.getMsg());
        }
    }
}
