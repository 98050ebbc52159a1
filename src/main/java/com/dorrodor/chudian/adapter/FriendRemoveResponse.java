/*
 * HTTP callback for removing a user. On an ok result it toasts success, drops the user from the
 * adapter's list, redraws the list and removes the user from the cached friend list through
 * UserManager. A transport failure only shows an error toast.
 */
package com.dorrodor.chudian.adapter;

import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.ACache;

class FriendRemoveResponse implements OnResponse {

    final NewFriendAdapter adapter;
    final User user;

    FriendRemoveResponse(NewFriendAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(adapter.context, adapter.context.getString(R.string.toast_request_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int errorCode, Result result) {
        // A result that arrives but is not ok does nothing: there is no toast, and the row stays
        // in the list.
        if (result.isOk()) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.toast_request_success), Toast.LENGTH_SHORT).show();
            adapter.remove(user);
            adapter.notifyDataSetChanged();
            UserManager.getInstance().removeFriend(ACache.get(adapter.getContext()), user);
        }
    }

}
