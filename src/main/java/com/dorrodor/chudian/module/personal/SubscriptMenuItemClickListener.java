/*
 * Handles the two swipe-menu buttons on a subscription row. Index 0 opens ClockSettingActivity in
 * "add" mode with the RingWapper passed along, and index 1 unsubscribes through the activity.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.clock.ClockSettingActivity;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

class SubscriptMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MineSubscriptActivity activity;

    SubscriptMenuItemClickListener(MineSubscriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The item is looked up before the switch, so both buttons act on the same row.
        RingWapper item = (RingWapper) activity.adapter.getItem(position);

        switch (index) {
            case 0:
                Intent intent = new Intent(activity, ClockSettingActivity.class);
                intent.putExtra("type","add");
                intent.putExtra("ringWapper", item);
                activity.startActivity(intent);
                break;
            case 1:
                activity.unsubscribe(item);
                break;
        }
        // The method returns false for every index, including any outside 0 and 1, which do
        // nothing.
        return false;
    }
}
