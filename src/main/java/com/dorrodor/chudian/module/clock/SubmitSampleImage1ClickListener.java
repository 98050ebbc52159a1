/*
 * Uses extraPaths[0] as the cover and shows it. It shares coverPath with the crop listener, so
 * whichever choice came last wins.
 */
package com.dorrodor.chudian.module.clock;

import android.net.Uri;
import android.view.View;

class SubmitSampleImage1ClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitSampleImage1ClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coverPath = activity.extraPaths[0];
        activity.backView.setImageURI(Uri.parse(activity.coverPath));
    }
}
