/*
 * Switches the music list screen to the online tab when clicked, and updates the tab highlight and
 * label colours.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;
import android.view.View;

import com.dorrodor.chudian.R;

class MusicListOnlineTabListener implements View.OnClickListener {

    final MusicListActivity activity;

    MusicListOnlineTabListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // tabLayout's selected state is true for the online tab and false for the local one. The
        // active label turns white and the other takes the tab colour resource.
        activity.tabLayout.setSelected(true);
        activity.onlineTab.setTextColor(Color.WHITE);
        activity.localTab.setTextColor(activity.getResources().getColor(R.color.tab_select_color));
        // hideFragments gets a new transaction, then selectTab(1) picks the online tab.
        activity.hideFragments(activity.getSupportFragmentManager().beginTransaction());
        activity.selectTab(1);
    }
}
