/*
 * On click, asks the interest-mode activity to select mode index 1; the sibling listeners pass 0
 * and 2.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class InterestModeSecondListener implements View.OnClickListener {

    final InterestModeActivity activity;

    InterestModeSecondListener(InterestModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectMode(1);
    }
}
