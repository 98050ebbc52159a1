/*
 * Click handler on one friend's delete button in the tag editor.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * Takes a friend out of the tag (saved with the tag).
 */
class CheckButtonClickListener implements View.OnClickListener {
    final EditTagsActivity.EditTagsAdapter adapter;
    final EditTagsActivity.EditItem item;

    CheckButtonClickListener(EditTagsActivity.EditTagsAdapter adapter, EditTagsActivity.EditItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Resets the friend's type to 0 before dropping them, so the user object no longer carries
        // the tag.
        item.getUser().setFriendstype(0);
        ((EditTagsActivity) adapter.getContext()).taggedUsers.remove(item.getUser());
        // Removing from both the activity's tagged list and the adapter keeps the two in step.
        adapter.remove(item);
    }
}
