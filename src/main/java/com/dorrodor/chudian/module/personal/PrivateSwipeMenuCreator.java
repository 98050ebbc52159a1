/*
 * Builds the two-button swipe menu for each private ring row. One button is titled from the
 * set_clock string on the red_ff5460 color. The other is a delete button on a fixed red with a
 * close icon. Both are 90 dp wide.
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
class PrivateSwipeMenuCreator implements SwipeMenuCreator {
    final MinePrivateActivity activity;

    PrivateSwipeMenuCreator(MinePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // 创建“删除”item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(UIUtil.dpToPx(activity, 90));
        deleteItem.setIcon(R.mipmap.icon_close);
        // 创建“设置定时器”item
        SwipeMenuItem settingItem = new SwipeMenuItem(activity);
        settingItem.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.red_ff5460)));
        settingItem.setWidth(UIUtil.dpToPx(activity, 90));
        settingItem.setTitle(activity.getString(R.string.set_clock));
        settingItem.setTitleSize(16);
        settingItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(settingItem);
        menu.addMenuItem(deleteItem);
    }
}
