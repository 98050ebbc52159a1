package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * The delete cell: each friend gets a button that takes them out of the tag.
 */
class DeleteMarkerClickListener implements View.OnClickListener {
    final EditTagsActivity.EditTagsAdapter adapter;

    DeleteMarkerClickListener(EditTagsActivity.EditTagsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.enterEditMode();
    }
}
