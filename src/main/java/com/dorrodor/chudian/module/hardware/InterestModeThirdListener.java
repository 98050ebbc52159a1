/*
 * On click, asks the interest-mode activity to select mode index 2; the sibling listeners pass 0
 * and 1.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class InterestModeThirdListener implements View.OnClickListener {

    final InterestModeActivity activity;

    InterestModeThirdListener(InterestModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectMode(2);
    }
}
