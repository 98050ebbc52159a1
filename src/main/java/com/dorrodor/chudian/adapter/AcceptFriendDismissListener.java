/*
 * Positive-button handler for a friend-request dialog: it adds the row's user as a friend through
 * the adapter, then dismisses the adapter's dialog and clears that reference.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class AcceptFriendDismissListener implements View.OnClickListener {

    final FriendRequestClickListener owner;

    AcceptFriendDismissListener(FriendRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.addFriend(owner.user);
        owner.adapter.dialog.dismiss();
        owner.adapter.dialog = null;
    }

}
