/*
 * HTTP callback for accepting a friend: on success it marks the user with state 4, refreshes the
 * rows and stores the user as a friend through UserManager and ACache.
 */
package com.dorrodor.chudian.adapter;

import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.ACache;

class FriendRequestAddResponse implements OnResponse {

    final NewFriendAdapter adapter;
    final User user;

    FriendRequestAddResponse(NewFriendAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(adapter.context, adapter.context.getString(R.string.toast_request_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int errorCode, Result result) {
        // Any other code leaves the state and the cache untouched and shows no toast.
        if (result.isOk() || result.getCode() == 1043) {    //1043 也按成功处理
            Toast.makeText(adapter.context, adapter.context.getString(R.string.toast_request_success), Toast.LENGTH_SHORT).show();
            // The state is changed before notifyDataSetChanged so that the redraw sees it.
            user.setStateId(4);
            adapter.notifyDataSetChanged();
            UserManager.getInstance().addFriend(ACache.get(adapter.getContext()), user);
        }
    }

}
