/*
 * Opens the current user's avatar in GestureImageActivity, using a fixed media host prefix
 * followed by the user's headPic path.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.module.general.GestureImageActivity;

class ViewAvatarClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ViewAvatarClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GestureImageActivity.start(activity, "http://media.example/" + activity.user.getHeadPic());
    }
}
