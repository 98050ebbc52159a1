/*
 * Keeps the row's item and the activity's selected users in step with one friend's check box.
 */
package com.dorrodor.chudian.module.message;

import android.widget.CompoundButton;

/**
 * Keeps the ticked friends.
 */
class SelectFriendCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SelectFriendsActivity.SelectFriendAdapter adapter;
    final SelectFriendsActivity.SelectItem item;

    SelectFriendCheckedListener(SelectFriendsActivity.SelectFriendAdapter adapter, SelectFriendsActivity.SelectItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.setChecked(isChecked);
        // The adapter's context must be the SelectFriendsActivity, or the cast fails.
        SelectFriendsActivity activity = (SelectFriendsActivity) adapter.getContext();
        // Removing first and adding only on check keeps the user listed at most once, even if the
        // box is set to checked twice.
        activity.selectedUsers.remove(item.getUser());
        if (isChecked) {
            activity.selectedUsers.add(item.getUser());
        }
    }
}
