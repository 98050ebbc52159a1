/*
 * Closes the random-ring screen when the back view is clicked, with no other state change.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class RandomRingBackClickListener implements View.OnClickListener {
    final RandomRingActivity activity;

    RandomRingBackClickListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
