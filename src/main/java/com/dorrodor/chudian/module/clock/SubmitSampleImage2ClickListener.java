/*
 * Uses extraPaths[1] as the cover and shows it by URI. extraPaths needs at least two entries, or
 * the click throws.
 */
package com.dorrodor.chudian.module.clock;

import android.net.Uri;
import android.view.View;

class SubmitSampleImage2ClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitSampleImage2ClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coverPath = activity.extraPaths[1];
        activity.backView.setImageURI(Uri.parse(activity.coverPath));
    }
}
