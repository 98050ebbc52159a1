/*
 * Handles a tap on a swipe-menu button in the subscription list: button index 0 takes the ring at
 * that row position and unsubscribes it, and any other index does nothing.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

/**
 * 菜单点击
 */
class RingMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final SubscribeRingFragment fragment;

    RingMenuClickListener(SubscribeRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        RingWapper wapper = null;
        switch (index) {
            case 0:
                //删除
                wapper = fragment.ringList.get(position);
                fragment.unsubscribe(wapper);
                break;
            default:
                break;
        }
        // Both cases return false to the swipe list view.
        return false;
    }
}
