package com.dorrodor.chudian.module.message;

import android.view.View;

import com.dorrodor.chudian.model.bean.User;

import java.util.ArrayList;

/**
 * The add cell: pick more friends for the tag (those already in it cannot be picked again).
 */
class AddMarkerClickListener implements View.OnClickListener {
    final EditTagsActivity.EditTagsAdapter adapter;

    AddMarkerClickListener(EditTagsActivity.EditTagsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EditTagsActivity activity = (EditTagsActivity) adapter.getContext();
        ArrayList<Integer> ids = new ArrayList<>();
        for (User user : activity.taggedUsers) {
            ids.add(user.getSid());
        }
        SelectFriendsActivity.start(activity, activity.tagType, 18, ids);
    }
}
