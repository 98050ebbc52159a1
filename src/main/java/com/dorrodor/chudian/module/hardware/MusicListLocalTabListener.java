/*
 * Switches the music list screen to the local tab when clicked, and updates the tab highlight and
 * label colours.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;
import android.view.View;

import com.dorrodor.chudian.R;

class MusicListLocalTabListener implements View.OnClickListener {

    final MusicListActivity activity;

    MusicListLocalTabListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // tabLayout's selected state is false for the local tab and true for the online tab. The
        // active label turns white and the other takes the tab colour resource.
        activity.tabLayout.setSelected(false);
        activity.localTab.setTextColor(Color.WHITE);
        activity.onlineTab.setTextColor(activity.getResources().getColor(R.color.tab_select_color));
        // hideFragments gets a new transaction, then selectTab(0) picks the local tab.
        activity.hideFragments(activity.getSupportFragmentManager().beginTransaction());
        activity.selectTab(0);
    }
}
