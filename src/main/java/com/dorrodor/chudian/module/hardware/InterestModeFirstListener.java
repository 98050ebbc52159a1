/*
 * On click, asks the interest-mode activity to select mode index 0; the two sibling listeners pass
 * 1 and 2.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class InterestModeFirstListener implements View.OnClickListener {

    final InterestModeActivity activity;

    InterestModeFirstListener(InterestModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectMode(0);
    }
}
