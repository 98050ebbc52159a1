/*
 * Switches to the second tab. It turns random mode off (isLoading false), selects the first user
 * at index 0 and redraws the list so the highlight moves there.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class RandomRingSelectAllClickListener implements View.OnClickListener {
    final RandomRingActivity activity;

    RandomRingSelectAllClickListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabFirst.setSelected(false);
        activity.tabSecond.setSelected(true);

        activity.isLoading = false;
        activity.selectedIndex = 0;
        activity.userAdapter.notifyDataSetChanged();
    }
}
