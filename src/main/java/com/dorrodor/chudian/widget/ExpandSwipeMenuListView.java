/*
 * Swipe-menu list that measures tall enough to lay out every item, so it can sit inside a parent
 * that does not bound its height.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

public class ExpandSwipeMenuListView extends SwipeMenuListView {

    public ExpandSwipeMenuListView(Context context) {
        super(context);
    }

    public ExpandSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandSwipeMenuListView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measure with the largest height so all items are shown
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the bits MeasureSpec leaves after its two mode
        // bits; AT_MOST lets the list take only the height its items need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
