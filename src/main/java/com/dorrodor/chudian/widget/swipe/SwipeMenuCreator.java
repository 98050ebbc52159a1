package com.dorrodor.chudian.widget.swipe;

/**
 * Fills the menu of each new row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
