/*
 * ScrollView that reports scrolling to up to three optional listeners and never scrolls by itself
 * to bring a focused child into view. Scroll changes feed the position listener and the
 * reached-bottom listener. Touch events feed the scrolled-offset listener. Each finger lift posts
 * a delayed message to a handler built around this view.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExpandScrollView extends ScrollView {

    private OnScrollToBottomListener scrollToBottomListener;
    private OnScrollChangedListener scrollChangedListener;
    OnScrollListener scrollListener;
    int scrollY;

    /**
     * Built with this view; it gets one message 20 ms after every finger lift.
     */
    Handler handler = new ExpandScrollHandler(this);

    public ExpandScrollView(Context context) {
        super(context);
    }

    public ExpandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Do not scroll automatically to bring a focused child on screen
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollChangedListener != null) {
            this.scrollChangedListener.onScrollPositionChanged(this, l, t, oldl, oldt);
        }
        if (this.scrollToBottomListener != null) {
            // True whenever the visible bottom reaches the content range, so it fires on each
            // scroll change while at the bottom, not once; with height 800 and range 2000 it fires
            // from offset 1200 on.
            if (t + getHeight() >= computeVerticalScrollRange()) {
                this.scrollToBottomListener.onScrollToBottom();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only positive offsets are reported, on each touch event while a listener is set; the
        // value is stored in scrollY first.
        if (this.scrollListener != null) {
            if (getScrollY() > 0) {
                this.scrollY = getScrollY();
                this.scrollListener.onScrolled(this.scrollY);
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                Message message = this.handler.obtainMessage();
                // Posted for every ACTION_UP, whether or not the view scrolled, and before super
                // handles the event.
                this.handler.sendMessageDelayed(message, 20);
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener bottomLintener) {
        this.scrollToBottomListener = bottomLintener;
    }

    public interface OnScrollChangedListener {
        void onScrollPositionChanged(ScrollView view, int scrollX, int scrollY, int oldScrollX,
                                     int oldScrollY);
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
