/*
 * Closes the ring-selection screen when the back view is clicked, changing nothing else.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class SelectRingBackClickListener implements View.OnClickListener {
    final SelectRingActivity activity;

    SelectRingBackClickListener(SelectRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
