/*
 * Switches to the first tab. It turns random mode on (isLoading true) and sets selectedIndex to
 * -1, which no row found in userList matches, then redraws the list.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

class RandomRingSelectNoneClickListener implements View.OnClickListener {
    final RandomRingActivity activity;

    RandomRingSelectNoneClickListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabSecond.setSelected(false);
        activity.tabFirst.setSelected(true);

        activity.isLoading = true;
        activity.selectedIndex = -1;
        activity.userAdapter.notifyDataSetChanged();
    }
}
