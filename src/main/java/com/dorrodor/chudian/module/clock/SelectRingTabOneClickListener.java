/*
 * Switches the selection screen to tab 1. The tab bar is marked selected, the ring label turns
 * white and the friends label pink. A new transaction is then passed to hideFragments before
 * switchFragment(1) is called.
 */
package com.dorrodor.chudian.module.clock;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorrodor.chudian.R;

class SelectRingTabOneClickListener implements View.OnClickListener {
    final SelectRingActivity activity;

    SelectRingTabOneClickListener(SelectRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabBar.setSelected(true);
        activity.tabRing.setTextColor(Color.WHITE);
        activity.tabFriends.setTextColor(activity.getResources().getColor(R.color.pink));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        activity.hideFragments(transaction);
        activity.switchFragment(1);
    }
}
