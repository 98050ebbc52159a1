/*
 * Drives a pinned letter header above the contact list. On each scroll it finds the first visible
 * row's section through the activity's indexer and resets the header when that row changed. When
 * the next section starts at the second visible row, it slides the header up by as far as the
 * first row's bottom has risen above the header's height. selectedIndex carries the last
 * first-visible position between calls.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 联系人列表滑动时更新顶部的字母分组标题
 */
class ContactScrollListener implements AbsListView.OnScrollListener {
    final ContactActivity activity;

    ContactScrollListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int section = activity.indexer.getSectionForPosition(firstVisibleItem);
        int nextSecPosition = activity.indexer
                .getPositionForSection(+section + 1);

        // 重置滚动状态
        if (firstVisibleItem != activity.selectedIndex) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.bottomLayout
                    .getLayoutParams();
            params.topMargin = 0;
            activity.bottomLayout.setLayoutParams(params);
            activity.titleView.setText(String.valueOf(activity.alphabet.charAt(section)));
        }

        if (nextSecPosition == firstVisibleItem + 1) {

            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = activity.bottomLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.bottomLayout
                        .getLayoutParams();
                // Example: a header 40 px tall and a first row ending at 25 px give topMargin -15,
                // pushing the header partly off the top.
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    activity.bottomLayout.setLayoutParams(params);
                } else {
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        activity.bottomLayout.setLayoutParams(params);
                    }
                }
            }
        }

        activity.selectedIndex = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
