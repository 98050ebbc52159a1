/*
 * Handles the reply to unblocking the shown user. On an OK reply it removes the user from the chat
 * blacklist and only then sets state 10. If that call throws, the state stays as it was and an
 * error is toasted. Every path dismisses the dialog and redraws the state UI.
 */
package com.dorrodor.chudian.module.personal;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.utils.DialogUtil;

class UserDetailUnblockResponseHandler implements OnResponse {

    private final UserDetailActivity activity;

    UserDetailUnblockResponseHandler(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296412));
        DialogUtil.dismissDialog(activity.dialog);
        activity.updateStateUi(activity.user.getStateId());

    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            try {
                EMContactManager.getInstance().deleteUserFromBlackList(String.valueOf(activity.userId));
                // Because this follows the SDK call, an exception there skips it, and the earlier
                // state stays on screen even though the server reply was OK.
                activity.user.setStateId(10);
            } catch (EaseMobException e) {
                e.printStackTrace();
                activity.showToast(activity.getString(2131296412));
            }
        } else {
            activity.showToast(result.getMsg());
        }
        DialogUtil.dismissDialog(activity.dialog);
        activity.updateStateUi(activity.user.getStateId());
    }

}
