/*
 * Opens the video choice screen for a result with request code 2, so its answer reaches the
 * activity's onActivityResult under that code.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Intent;
import android.view.View;

class SubmitVideoChoiceClickListener implements View.OnClickListener {
    final SubmitActivity activity;

    SubmitVideoChoiceClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, VideoChoiceActivity.class), 2);
    }
}
