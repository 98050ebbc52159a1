/*
 * Handles the friend-list reply for NewFriendActivity. On success it replaces the list with the
 * parsed users, then uses the adapter count to choose between hiding the page overlay and showing
 * an empty state.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;

import java.util.ArrayList;

class NewFriendListResponse implements OnResponse {

    final NewFriendActivity activity;

    NewFriendListResponse(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        // On failure, rows already loaded stay visible, and the error page appears only when there
        // is nothing to show.
        if (activity.adapter.getCount() <= 0) {
            activity.loadPageView.showLoadingError();
        } else {
            activity.loadPageView.hide();
        }
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            ArrayList<User> items = HttpParser.getInstance().parseArray(result.getResult(), User.class);
            // Clearing before addAll makes a reload replace the list rather than append to it.
            activity.friends.clear();
            activity.friends.addAll(items);
            activity.adapter.notifyDataSetChanged();

        }
        // This runs even when isOk is false, so a rejected request with an empty adapter shows the
        // no-data page, not the error page.
        if (activity.adapter.getCount() <= 0) {
            activity.loadPageView.showNoData();
        } else {
            activity.loadPageView.hide();
        }
    }
}
