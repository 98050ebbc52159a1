/*
 * Any scroll while the input bar is visible closes it. The input is reset, the bar is hidden and
 * the keyboard is dismissed. Scrolls with the bar already hidden do nothing.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;
import android.widget.ScrollView;

import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.ExpandScrollView;

class ScrollChangedListener implements ExpandScrollView.OnScrollChangedListener {
    final MediaDetailActivity activity;
    ScrollChangedListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollPositionChanged(ScrollView view, int l, int t, int oldl, int oldt) {
        if(activity.inputBar.getVisibility() == View.VISIBLE){
            activity.resetInput();
            activity.hideInput();
            activity.resetInput();
            UIUtil.hideKeyboard(activity);
        }
    }
}
