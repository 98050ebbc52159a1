/*
 * When the LoadPageView is clicked, calls NewFriendActivity.loadFriends to request the list again.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.widget.LoadPageView;

class NewFriendRetryListener implements LoadPageView.onPageClickListener {

    final NewFriendActivity activity;

    NewFriendRetryListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(View v) {
        activity.loadFriends();
    }
}
