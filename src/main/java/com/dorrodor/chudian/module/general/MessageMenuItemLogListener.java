/*
 * Swipe-menu item handler that only writes a fixed info log line through Logger and returns true,
 * touching neither the fragment nor the list.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

class MessageMenuItemLogListener
        implements SwipeMenuListView.OnMenuItemClickListener {
    final MessageFragment fragment;

    MessageMenuItemLogListener(MessageFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onMenuItemClick(int position,
                                   SwipeMenu menu, int index) {
        Logger.logInfo("-----><");
        return true;
    }
}
