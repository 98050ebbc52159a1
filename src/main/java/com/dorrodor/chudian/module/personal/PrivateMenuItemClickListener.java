/*
 * Acts on the swipe-menu buttons of a private ring row, looking the ring up through the adapter at
 * the row's position. The order matches PrivateSwipeMenuCreator, which adds the clock-setting
 * button before the delete button. Index 0 opens ClockSettingActivity in "add" mode with the ring
 * attached, and index 1 deletes the ring. Any other index does nothing, and false is always
 * returned.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.clock.ClockSettingActivity;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

/**
 * 功能：点击菜单
 */
class PrivateMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MinePrivateActivity activity;

    PrivateMenuItemClickListener(MinePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        final RingWapper wapper = activity.adapter.getItem(position);
        switch (index) {
            case 0:
                Intent si = new Intent(activity, ClockSettingActivity.class);
                si.putExtra("type", "add");
                si.putExtra("ringWapper", wapper);
                activity.startActivity(si);
                break;
            case 1:
                activity.deleteRing(wapper);
                break;
        }
        return false;
    }
}
