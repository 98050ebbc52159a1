/*
 * Turns a tap on a swipe-menu button into a video delete. MediaSwipeMenuCreator builds a single
 * button, so index 0 is the only case handled, and the listener always returns false.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

/**
 * 功能：点击删除
 */
class MediaMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MineMediaActivity activity;

    MediaMenuItemClickListener(MineMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                activity.deleteVideo(position);
                break;
        }
        return false;
    }
}
