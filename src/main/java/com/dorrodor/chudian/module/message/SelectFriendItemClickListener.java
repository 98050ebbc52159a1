/*
 * Toggles the check box of a tapped friend row, so any change listener on the box runs as it would
 * for a direct tap.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.dorrodor.chudian.R;

/**
 * Tapping a friend's row ticks or unticks them (unless they cannot be picked).
 */
class SelectFriendItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFriendsActivity activity;

    SelectFriendItemClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_select_friend);
        // isEnabled is checked because toggle() changes a disabled box too.
        if (checkBox.isEnabled()) {
            checkBox.toggle();
        }
    }
}
