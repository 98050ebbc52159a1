/*
 * Deletes the friend at the swiped row when its menu item is clicked.
 */
package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

/**
 * The swiped-open delete button ends the friendship.
 */
class LinkmanMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final LinkmanActivity activity;

    LinkmanMenuItemClickListener(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Any index is treated as delete, as the menu built by LinkmanMenuCreator has only one
        // item.
        activity.deleteFriend(activity.friends.get(position));
        return false;
    }
}
