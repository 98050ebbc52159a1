/*
 * Opens the random-ring screen from the ring-selection screen with a plain intent that carries no
 * extras.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Intent;
import android.view.View;

class SelectRingOpenRandomClickListener implements View.OnClickListener {
    final SelectRingActivity activity;

    SelectRingOpenRandomClickListener(SelectRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RandomRingActivity.class));
    }
}
