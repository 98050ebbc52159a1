package com.dorrodor.chudian.widget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items one row shows when swiped open, in the order added.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
