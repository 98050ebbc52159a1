/*
 * Builds the swipe menu for each local music row. It adds one delete item, so the only menu index
 * is 0, which LocalMusicMenuItemClickListener treats as delete.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;
import com.dorrodor.chudian.widget.swipe.SwipeMenuItem;

class LocalMusicSwipeMenuCreator implements SwipeMenuCreator {

    final LocalMusicFragment fragment;

    LocalMusicSwipeMenuCreator(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(SwipeMenu swipeMenu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
        // The 90 dp width is converted to pixels for the screen's density. The background is a
        // fixed opaque colour and the icon is the delete drawable.
        deleteItem.setWidth(UIUtil.dpToPx(fragment.getActivity(), 90));
        deleteItem.setIcon(R.drawable.ic_delete);
        swipeMenu.addMenuItem(deleteItem);
    }
}
