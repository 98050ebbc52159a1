/*
 * On each touch-up over the tag-editing grid, leaves the adapter's edit mode when the lifted point
 * lies on no cell.
 */
package com.dorrodor.chudian.module.message;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * In edit mode, a tap on the grid outside the friends leaves edit mode.
 */
class EditTagsTouchListener implements View.OnTouchListener {
    final EditTagsActivity activity;

    EditTagsTouchListener(EditTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Requires the add marker to be absent from items; pointToPosition gives INVALID_POSITION
        // for a point between or past the cells.
        if (event.getAction() == MotionEvent.ACTION_UP && !activity.items.contains(activity.addMarker)
                && ((GridView) v).pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
            activity.adapter.exitEditMode();
        }
        // Returning false leaves the event to the grid, so item clicks still work.
        return false;
    }
}
