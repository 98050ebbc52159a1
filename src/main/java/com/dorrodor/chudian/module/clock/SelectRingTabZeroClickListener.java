/*
 * Mirrors the tab 1 listener for tab 0. The tab bar is unselected, the friends label turns white
 * and the ring label pink. hideFragments gets a fresh transaction before switchFragment(0) is
 * called.
 */
package com.dorrodor.chudian.module.clock;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorrodor.chudian.R;

class SelectRingTabZeroClickListener implements View.OnClickListener {
    final SelectRingActivity activity;

    SelectRingTabZeroClickListener(SelectRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabBar.setSelected(false);
        activity.tabFriends.setTextColor(Color.WHITE);
        activity.tabRing.setTextColor(activity.getResources().getColor(R.color.pink));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        activity.hideFragments(transaction);
        activity.switchFragment(0);
    }
}
