/*
 * Opens the timeline screen for the shown user with its id and head picture. activity.user must
 * already be loaded, or this call throws.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

class UserDetailAvatarClickListener implements View.OnClickListener {

    private final UserDetailActivity activity;

    UserDetailAvatarClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimelineActivity.start(activity, activity.userId, activity.user.getHeadPic());
    }

}
