/*
 * HTTP callback for a friend-state change. A transport failure toasts an error, sets the user's
 * state to 1 and redraws the list. An ok result toasts success and redraws the list. It adds the
 * user to the cached friends only when the state is 2, then asks the adapter to send a greeting to
 * the user's id.
 */
package com.dorrodor.chudian.adapter;

import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.ACache;

class FriendStateUpdateResponse implements OnResponse {

    final NewFriendAdapter adapter;
    final User user;

    FriendStateUpdateResponse(NewFriendAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(adapter.context, adapter.context.getString(R.string.toast_request_error), Toast.LENGTH_SHORT).show();
        // The confirm listeners set state 2 or 3 before the request. This call sets the state back
        // to 1, the value whose dialog offers that choice.
        user.setStateId(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int errorCode, Result result) {
        // A non-ok result does nothing, so the user keeps whatever state it already had.
        if (result.isOk()) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.toast_request_success), Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            // State 3 skips the local add but still reaches sendGreeting.
            if (user.getStateId() == 2) {
                UserManager.getInstance().addFriend(ACache.get(adapter.getContext()),user);   //执行添加好友之后的操作
            }
            adapter.sendGreeting(user.getId());
        }
    }

}
