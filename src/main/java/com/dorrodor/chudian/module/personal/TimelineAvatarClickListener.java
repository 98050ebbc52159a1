/*
 * Opens the gesture image viewer on the activity's avatar value, appended to a fixed base URL.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.module.general.GestureImageActivity;

class TimelineAvatarClickListener implements View.OnClickListener {

    private final TimelineActivity activity;

    TimelineAvatarClickListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GestureImageActivity.start(activity, "http://files.example/"
                + activity.avatar);
    }

}
