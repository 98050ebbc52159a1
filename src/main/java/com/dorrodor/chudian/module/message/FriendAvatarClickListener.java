/*
 * Opens the user detail screen for the one friend it was built with, using the adapter's context
 * and the friend's sid.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.personal.UserDetailActivity;

/**
 * A friend's avatar opens their profile.
 */
class FriendAvatarClickListener implements View.OnClickListener {
    final EditTagsActivity.EditTagsAdapter adapter;
    final User user;

    FriendAvatarClickListener(EditTagsActivity.EditTagsAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The user is fixed at construction, so the click needs no position lookup.
        UserDetailActivity.start(adapter.getContext(), user.getSid());
    }
}
