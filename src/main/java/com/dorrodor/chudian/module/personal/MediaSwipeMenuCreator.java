/*
 * Builds the swipe menu for each published-video row: a single 90 dp wide button on a red
 * background with a close icon. MediaMenuItemClickListener sees this button as index 0 and turns a
 * tap on it into a delete.
 */
package com.dorrodor.chudian.module.personal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;
import com.dorrodor.chudian.widget.swipe.SwipeMenuItem;

/**
 * 功能：菜单
 */
class MediaSwipeMenuCreator implements SwipeMenuCreator {
    final MineMediaActivity activity;

    MediaSwipeMenuCreator(MineMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // 创建“删除”item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // The dp value is converted to pixels through the activity's resources, so the width
        // follows the screen density.
        deleteItem.setWidth((int) UIUtil.dpToPx(activity.getResources(), 90));
        deleteItem.setIcon(R.mipmap.icon_close);
        menu.addMenuItem(deleteItem);
    }
}
