/*
 * Long-pressing a light row opens a rename dialog whose two buttons are wired to the rename and
 * cancel listeners.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.widget.MaterialDialog;

class LightListLongClickListener implements AdapterView.OnItemLongClickListener {

    final LightListActivity activity;

    LightListLongClickListener(LightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_change_name, null);
        // The dialog is stored on the activity so both buttons can dismiss it. The rename listener
        // gets the inflated view, to read the input field, and the row position, to find the
        // light.
        activity.dialog = new MaterialDialog(activity)
                .setContentView(customView)
                .setPositiveButton(activity.getString(R.string.rename), new LightListRenameListener(this, customView, position))
                .setNegativeButton(activity.getString(R.string.cancel), new LightListDialogCancelListener(this));
        activity.dialog.show();
        // Returning true consumes the long press, so the list does not also deliver an item click.
        return true;
    }
}
