/*
 * Covers its area with one of four status panels (loading, loading error, no data, network error)
 * or hides itself. setType hides every panel, then shows the one for the chosen type and makes the
 * view visible; TYPE_HIDE leaves it gone. All touches are intercepted, so nothing inside or behind
 * gets them, and a tap on an error or empty panel switches to loading and asks the listener to
 * retry.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrodor.chudian.R;

public class LoadPageView extends LinearLayout implements View.OnClickListener {

    private View loadingErrorView;

    private View loadingView;

    private View noDataView;

    private View networkErrorView;

    private onPageClickListener pageClickListener;

    private Type type;

    public enum Type {
        TYPE_LOADING, TYPE_LOADING_ERROR, TYPE_NODATA, TYPE_NETWORK_ERROR, TYPE_HIDE
    }

    public void showLoading() {
        setType(Type.TYPE_LOADING);
    }

    public void showLoadingError() {
        setType(Type.TYPE_LOADING_ERROR);
    }

    public void showNoData() {
        setType(Type.TYPE_NODATA);
    }

    public void showNetworkError() {
        setType(Type.TYPE_NETWORK_ERROR);
    }

    public void hide() {
        // Unlike setType(TYPE_HIDE), leaves type as it was.
        hideAllViews();
        setVisibility(View.GONE);
    }

    public LoadPageView(Context context) {
        this(context, null);
    }

    public LoadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this view, so the click listener set below
        // covers the whole panel.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_load_page_layout, this, true);

        loadingView = findViewById(R.id.v_loading);
        loadingErrorView = findViewById(R.id.v_loading_error);
        noDataView = findViewById(R.id.v_no_data);
        networkErrorView = findViewById(R.id.v_network_error);

        rootView.setOnClickListener(this);

        // Starts hidden until a show method or setType is called.
        setVisibility(View.GONE);
    }

    private void hideAllViews() {
        loadingErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (null != pageClickListener) {
            // Only error and empty states retry. Switching to loading first means taps during
            // loading are ignored, and a listener that answers at once sets the page it ends on.
            if (type == Type.TYPE_LOADING_ERROR
                    || type == Type.TYPE_NODATA
                    || type == Type.TYPE_NETWORK_ERROR) {
                setType(Type.TYPE_LOADING);

                pageClickListener.onPageClick(this);
            }
        }
    }

    /**
     * Every event is intercepted, so the children never get touches and taps reach this view's own
     * click listener.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有事件，防止事件传递到下层
        return true;
    }

    public void setPageClickListener(onPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    public void setType(Type type) {
        hideAllViews();

        // Recorded before the switch so onClick can tell which panel is showing.
        this.type = type;
        switch (type) {
            case TYPE_LOADING:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case TYPE_LOADING_ERROR:
                setVisibility(View.VISIBLE);
                loadingErrorView.setVisibility(View.VISIBLE);
                break;
            case TYPE_NODATA:
                setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.VISIBLE);
                break;
            case TYPE_NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                // Reached for TYPE_HIDE.
                hideAllViews();
                setVisibility(View.GONE);
                break;
        }
    }

    public interface onPageClickListener {
        void onPageClick(View loadPageView);
    }
}
