/*
 * Slides a single list row sideways to show a strip of buttons beyond its right edge. setAdapter
 * wraps the app's adapter in MenuAdapter, so every row is a MenuRow: the app's view at child index
 * 0 and the button strip at index 1, laid out just past the right edge. Both touch entry points
 * run swipe, which uses touchRow for the current gesture and openRow across gestures to scroll
 * rows and close the one left open. Each row's menu is filled by menuCreator only when the row is
 * constructed, so the creator must be set before rows are created.
 */
package com.dorrodor.chudian.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to show a menu of buttons made by the SwipeMenuCreator. A
 * button click reaches the OnMenuItemClickListener with the row's adapter position and the
 * button's index; the row closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the adapter position stored on the row by MenuAdapter.getView. index is the
     * button's place in menu.items, read back from the button's tag. Returning true leaves the row
     * open.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Read only inside the MenuRow constructor. Recycled rows keep the menu they were built with.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Scaled distance a finger must travel before a horizontal drag is taken as a swipe.
     */
    private final int touchSlop;
    /**
     * Coordinates of the current gesture's down event. Every move's dx is measured from these.
     */
    private float downX, downY;
    /**
     * The row's scrollX at down, so that dragging an already open row continues from where it is.
     * For example, a row open at 200 px dragged 50 px right scrolls to 150.
     */
    private int startScroll;
    /**
     * Set once a move claims the gesture as a swipe; cleared on up or cancel.
     */
    private boolean swiping;
    /**
     * touchRow is the row under the current down, or null if the down is not on a MenuRow. openRow
     * is the row left open by the last swipe; the next down on any other row closes it.
     */
    private MenuRow touchRow, openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop depends on display density, so it is read from this context's
        // ViewConfiguration.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping happens here, so every row view the list receives is a MenuRow. Passing null
        // through lets the list be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Running swipe during interception lets the list take a horizontal drag that began on a
        // clickable child. When it returns true, the child gets a cancel and later events go to
        // onTouchEvent.
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same swipe logic runs here for gestures that no child consumed. When swipe returns
        // false, the ListView's own scrolling and item clicks proceed.
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /**
     * Tracks a horizontal drag on a row and scrolls that row over its menu; true while it owns
     * the gesture.
     */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives an adapter position, or -1 off any row. Subtracting the
                // first visible position turns it into a child index; for example, position 12
                // with first visible 10 gives child 2. An out-of-range index yields null, and a
                // header or footer is not a MenuRow, so touchRow becomes null in both cases.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof MenuRow ? (MenuRow) child : null;
                // Touching another row closes the open one.
                if (openRow != null && openRow != touchRow) {
                    // Closes the open row instantly, with no animation.
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                // The down is never claimed, so children can still be pressed and the list can
                // still scroll.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs a move beyond the slop that is also more horizontal than vertical.
                // With a slop of 16, dx -30 and dy 10 starts a swipe; dx -30 and dy 40 leaves the
                // move to vertical scrolling.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The copied event goes to the ListView's own handler as a cancel. This stops
                    // its pending press, long-press or scroll before the row starts moving. The
                    // copy is then recycled.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left makes dx negative and increases the scroll, which uncovers the
                    // menu. The result is clamped between 0 and the strip width; for example,
                    // width 240, startScroll 0 and dx -300 give 300, clamped to 240.
                    int x = (int) (startScroll - dx);
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuView.getWidth())), 0);
                }
                // Returning true while swiping makes the list consume the events, so rows are
                // neither clicked nor scrolled vertically.
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Snaps open past half the menu width, else closed.
                    int width = touchRow.menuView.getWidth();
                    // The comparison is strict and uses integer halves. With width 240, a scrollX
                    // of 121 opens the row and 120 closes it.
                    boolean open = touchRow.getScrollX() > width / 2;
                    touchRow.scrollTo(open ? width : 0, 0);
                    openRow = open ? touchRow : null;
                    swiping = false;
                    return true;
                }
                // A tap or vertical drag returns false, so the ListView treats it as usual.
                return false;
        }
        return false;
    }

    /** A row: the adapter's view, with the menu laid out just past its right edge. */
    class MenuRow extends FrameLayout implements View.OnClickListener {
        /**
         * Each row owns its own menu. It stays empty when no menuCreator is set, which gives a
         * strip of width 0 that swipe clamps to 0, so the row cannot open.
         */
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        /**
         * Replaced in getView when the app's adapter returns a different view for a recycled row.
         */
        View contentView;
        /**
         * Rewritten by getView on each bind and passed to the click listener.
         */
        int position;

        MenuRow(Context context, View contentView) {
            super(context);
            this.contentView = contentView;
            // The content view is added first so it sits at child index 0, and the strip, added
            // last, at index 1. getView relies on this order when it swaps the content.
            addView(contentView);
            if (menuCreator != null) menuCreator.createMenu(menu);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundDrawable(item.background);
                // The icon is placed above the title. A resource id of 0 leaves no drawable there.
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                // The tag holds the button's index, which onClick reads back for the listener.
                button.setTag(i);
                button.setOnClickListener(this);
                // Buttons sit side by side, each item.width pixels wide and as tall as the strip.
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            // No height of its own here; onMeasure gives it the row's height.
            addView(menuView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The strip is measured again with an unspecified width, so it takes the sum of its
            // buttons' widths. Its height is set exactly to the row's measured height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The strip is placed just past the row's right edge, so a scrollX up to its width
            // slides it into view. For example, in a row 1080 wide with a 240 strip, the strip
            // spans 1080 to 1320, and scrollTo(240) shows it together with the last 840 px of
            // content.
            menuView.layout(getWidth(), 0, getWidth() + menuView.getMeasuredWidth(), getHeight());
        }

        @Override
        public void onClick(View v) {
            // With no listener, or a listener that returns false, the row closes. openRow is
            // cleared only if it is this row, so another open row is left as it is.
            boolean keepOpen = menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(position, menu, (Integer) v.getTag());
            if (!keepOpen) {
                scrollTo(0, 0);
                if (openRow == this) openRow = null;
            }
        }
    }

    /** Wraps each view of the app's adapter in a MenuRow. */
    class MenuAdapter implements WrapperListAdapter {
        /**
         * The app's adapter. Every call below is passed straight to it.
         */
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // The recycled row's old content is passed as convertView, with the row itself as
                // parent.
                View content = adapter.getView(position, row.contentView, row);
                if (content != row.contentView) {
                    row.removeView(row.contentView);
                    // The new content goes in at index 0, so the strip stays at index 1 and on
                    // top.
                    row.addView(content, 0);
                    row.contentView = content;
                }
                // A recycled row may have been scrolled open, so it is shown closed for its new
                // position.
                row.scrollTo(0, 0);
            } else {
                row = new MenuRow(getContext(), adapter.getView(position, null, parent));
            }
            // Set on both the new and the recycled path so clicks report the current position.
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            // Observers register directly with the app's adapter, so its change notifications
            // reach the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Delegating view types makes the list recycle a MenuRow only among positions of the
            // same type, so the content passed back as convertView matches.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
