/*
 * Picks the fourth sample, extraPaths[3], as the cover. Any earlier crop or sample choice held in
 * coverPath is replaced.
 */
package com.dorrodor.chudian.module.clock;

import android.net.Uri;
import android.view.View;

class SubmitSampleImage4ClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitSampleImage4ClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coverPath = activity.extraPaths[3];
        activity.backView.setImageURI(Uri.parse(activity.coverPath));
    }
}
