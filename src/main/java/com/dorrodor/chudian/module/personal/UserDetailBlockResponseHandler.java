/*
 * Handles the reply to blocking the shown user. On success the user's state becomes 0 and the
 * state UI is redrawn. The id is then added to UserManager's blacklist cache and to the chat
 * blacklist through EMContactManager. Every path dismisses the dialog, and a transport failure
 * also redraws the state UI from the unchanged state.
 */
package com.dorrodor.chudian.module.personal;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

class UserDetailBlockResponseHandler implements OnResponse {

    private final UserDetailActivity activity;

    UserDetailBlockResponseHandler(UserDetailActivity activity) {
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
            activity.user.setStateId(0);
            activity.updateStateUi(activity.user.getStateId());
            // The local cache is updated before the EMContactManager call, so it keeps the block
            // even if that call throws.
            UserManager.getInstance().addToBlacklist(activity.cache, activity.userId);

            // 添加环信黑名单
            try {
                // An EaseMobException is caught, so a chat-side failure only toasts an error and
                // leaves the state already set to 0.
                EMContactManager.getInstance().addUserToBlackList(String.valueOf(activity.userId), true);
            } catch (EaseMobException e) {
                e.printStackTrace();
                activity.showToast(activity.getString(2131296412));
            }
        } else {
            activity.showToast(result.getMsg());
        }
        DialogUtil.dismissDialog(activity.dialog);
    }
}
