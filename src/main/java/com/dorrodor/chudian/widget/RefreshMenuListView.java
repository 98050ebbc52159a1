/*
 * Wires the list and refresh layout that this view is built from to its own scroll, refresh and
 * set-refreshing handlers, which receive this view.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrodor.chudian.widget.refresh.SwipeRefreshLayout;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

/**
 * RefreshListView whose rows swipe open a menu.
 */
public class RefreshMenuListView extends RefreshListView {

    public RefreshMenuListView(Context context, AttributeSet attrs) {
        // The superclass keeps these two views as listView and swipeRefreshLayout, so both exist
        // before the listeners below are set on them.
        super(context, attrs, new SwipeMenuListView(context), new SwipeRefreshLayout(context));
        listView.setOnScrollListener(new RefreshMenuListViewScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshMenuListViewRefreshListener(this));
    }

    @Override
    public SwipeMenuListView getListView() {
        // The cast holds because the constructor passes a SwipeMenuListView.
        return (SwipeMenuListView) listView;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Posting defers the change to the view's message queue, so it runs on the UI thread in
        // call order.
        post(new RefreshMenuListViewSetRefreshing(this, refreshing));
    }
}
