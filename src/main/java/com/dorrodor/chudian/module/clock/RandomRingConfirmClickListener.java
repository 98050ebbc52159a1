/*
 * Confirms the choice. When isLoading is true, which the select-none tab sets, a random ring is
 * picked. Otherwise the ring of the user at selectedIndex is loaded.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class RandomRingConfirmClickListener implements View.OnClickListener {
    final RandomRingActivity activity;

    RandomRingConfirmClickListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoading) {
            // 随机铃声
            activity.randomRing();
        } else {
            activity.loadUserRing(activity.selectedIndex);
        }
    }
}
