/*
 * Opens the gesture image viewer on the shown user's head picture, appended to a fixed base URL.
 * activity.user must already be loaded.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.module.general.GestureImageActivity;

class UserDetailHeadPicClickListener implements View.OnClickListener {

    private final UserDetailActivity activity;

    UserDetailHeadPicClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GestureImageActivity.start(activity, "http://files.example/"
                + activity.user.getHeadPic());
    }

}
