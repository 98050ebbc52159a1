/*
 * Opens the user detail screen for the media's uploader, read from the activity's current media at
 * click time.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;

import com.dorrodor.chudian.module.personal.UserDetailActivity;

class MediaAuthorClickListener implements View.OnClickListener {
    final MediaDetailActivity activity;
    MediaAuthorClickListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserDetailActivity.start(activity, activity.media.getUserId());
    }
}
