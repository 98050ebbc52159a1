/*
 * Builds the swipe menu of each row in the friend list with a single delete item, which
 * LinkmanMenuItemClickListener handles without checking the index.
 */
package com.dorrodor.chudian.module.message;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;
import com.dorrodor.chudian.widget.swipe.SwipeMenuItem;

/**
 * Each friend's row swipes open one delete button.
 */
class LinkmanMenuCreator implements SwipeMenuCreator {
    final LinkmanActivity activity;

    LinkmanMenuCreator(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        // Opaque red from the RGB components 249, 63, 37.
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // The width is 90 dp converted to pixels for the screen density.
        deleteItem.setWidth(UIUtil.dpToPx(activity, 90));
        deleteItem.setTitle(activity.getString(R.string.delete));
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
