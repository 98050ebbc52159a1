package com.dorrodor.chudian.module.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tag's row opens its friends for editing; the tag's type is its position + 1 (0 is no tag).
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {
    final TagListActivity activity;

    TagItemClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditTagsActivity.start(activity, activity.tagNames.get(position), position + 1);
    }
}
