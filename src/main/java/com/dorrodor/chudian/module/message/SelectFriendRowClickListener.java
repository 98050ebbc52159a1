package com.dorrodor.chudian.module.message;

import android.view.View;
import android.widget.CheckBox;

import com.dorrodor.chudian.R;

/**
 * Tapping a friend's row ticks or unticks them (unless they cannot be picked).
 */
class SelectFriendRowClickListener implements View.OnClickListener {
    final SelectFriendsActivity.SelectFriendAdapter adapter;

    SelectFriendRowClickListener(SelectFriendsActivity.SelectFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox_select_friend);
        if (checkBox.isEnabled()) {
            checkBox.toggle();
        }
    }
}
