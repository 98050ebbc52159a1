/*
 * Picks the fifth sample, extraPaths[4], as the cover and shows it. An array shorter than five
 * entries throws on click.
 */
package com.dorrodor.chudian.module.clock;

import android.net.Uri;
import android.view.View;

class SubmitSampleImage5ClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitSampleImage5ClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coverPath = activity.extraPaths[4];
        activity.backView.setImageURI(Uri.parse(activity.coverPath));
    }
}
