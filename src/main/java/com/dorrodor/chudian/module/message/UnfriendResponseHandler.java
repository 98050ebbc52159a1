/*
 * Applies the server's answer to a delete-friend request for one user. On an ok result it drops
 * the user from the cached friends and the shown list, then refreshes the adapter. A non-ok result
 * or a failed request only shows a toast.
 */
package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;

/**
 * The server has ended the friendship: the friend leaves the list and the cached friends.
 */
class UnfriendResponseHandler implements OnResponse {
    final LinkmanActivity activity;
    final User user;

    UnfriendResponseHandler(LinkmanActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            UserManager.getInstance().removeFriend(activity.cache, user);
            activity.friends.remove(user);
            // Notified after the list shrinks so the removed row disappears.
            activity.adapter.notifyDataSetChanged();
            activity.showToast(activity.getString(R.string.toast_request_success));
        } else {
            activity.showToast(result.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.toast_request_error));
    }
}
