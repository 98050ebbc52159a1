/*
 * The public constructor builds a ListView inside a SwipeRefreshLayout inside this frame and
 * attaches listener objects to both; the package-private constructor takes those two views
 * ready-made and only lays them out, attaching no listeners. The load-more spinner sits in a
 * footer row, shown and hidden by setLoading, while the pull spinner belongs to the swipe layout.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that refreshes when pulled down and loads more when scrolled to its end, with a spinner
 * row at the bottom while loading.
 */
public class RefreshListView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    final ListView listView;
    final SwipeRefreshLayout swipeRefreshLayout;
    final View loadingView;
    ListAdapter adapter;
    OnRefreshListener refreshListener;
    boolean refreshing;
    boolean loading;

    public RefreshListView(Context context, AttributeSet attrs) {
        // Delegates first because the listeners are attached to the final fields that the other
        // constructor assigns.
        this(context, attrs, new ListView(context), new SwipeRefreshLayout(context));
        listView.setOnScrollListener(new RefreshListScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListRefreshListener(this));
    }

    RefreshListView(Context context, AttributeSet attrs, ListView listView, SwipeRefreshLayout swipeRefreshLayout) {
        super(context, attrs);
        this.listView = listView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        // The spinner is wrapped in a frame so hiding it leaves the footer row itself in the list,
        // with the spinner centred in that row.
        FrameLayout footer = new FrameLayout(context);
        footer.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Null data and false make the footer row unselectable and give it no item data.
        listView.addFooterView(footer, null, false);
        swipeRefreshLayout.addView(listView);
        addView(swipeRefreshLayout);
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // With a footer present the list wraps the adapter, so positions past the adapter's count
        // belong to the footer row.
        listView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Posted, so the spinner also shows when called before layout. */
    public void setRefreshing(boolean refreshing) {
        post(new RefreshListViewSetRefreshing(this, refreshing));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Unlike setRefreshing this takes effect at once, with no post.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Ends whichever of refresh and load-more is running. */
    public void stopRefreshing() {
        setRefreshing(false);
        setLoading(false);
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setRefreshBackgroundColor(int colorRes) {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(colorRes);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    /**
     * The height is in pixels and goes straight to the list.
     */
    public void setDividerHight(int height) {
        listView.setDividerHeight(height);
    }
}
