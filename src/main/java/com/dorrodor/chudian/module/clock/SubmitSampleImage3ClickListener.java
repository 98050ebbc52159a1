/*
 * Sets coverPath to the third sample path, extraPaths[2], and displays it by parsing that path as
 * a URI.
 */
package com.dorrodor.chudian.module.clock;

import android.net.Uri;
import android.view.View;

class SubmitSampleImage3ClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitSampleImage3ClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coverPath = activity.extraPaths[2];
        activity.backView.setImageURI(Uri.parse(activity.coverPath));
    }
}
