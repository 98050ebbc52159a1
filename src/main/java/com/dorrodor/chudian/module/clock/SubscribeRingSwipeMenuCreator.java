/*
 * Builds the swipe menu for each ring row with a single item. It has a solid RGB 249, 63, 37
 * background, a 90 dp width converted to pixels and the red button selector as its icon.
 */
package com.dorrodor.chudian.module.clock;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;
import com.dorrodor.chudian.widget.swipe.SwipeMenuItem;

class SubscribeRingSwipeMenuCreator implements SwipeMenuCreator {
    final SubscribeRingFragment fragment;

    SubscribeRingSwipeMenuCreator(SubscribeRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 0x3F, 0x25)));
        // The int cast truncates the pixel value from dpToPx; for example, 202.5 becomes 202.
        deleteItem.setWidth((int) UIUtil.dpToPx(fragment.getResources(), 90));
        deleteItem.setIcon(R.drawable.selector_btn_red);
        menu.addMenuItem(deleteItem);
    }
}
