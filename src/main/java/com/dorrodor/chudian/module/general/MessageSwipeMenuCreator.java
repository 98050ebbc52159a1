/*
 * Builds the swipe menu for each message row with a single delete item. The item has a fixed RGB
 * background, a width of 90 dp converted to pixels for the fragment's context, and a drawable icon
 * set by resource id.
 */
package com.dorrodor.chudian.module.general;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;
import com.dorrodor.chudian.widget.swipe.SwipeMenuItem;

/**
 * 侧滑删除创建者
 */
class MessageSwipeMenuCreator
        implements SwipeMenuCreator {
    final MessageFragment fragment;

    MessageSwipeMenuCreator(MessageFragment f) {
        this.fragment = f;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                fragment.context);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(
                0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(UIUtil.dpToPx(fragment.context, 90.0F));
        deleteItem.setIcon(2130903140);
        menu.addMenuItem(deleteItem);
    }
}
