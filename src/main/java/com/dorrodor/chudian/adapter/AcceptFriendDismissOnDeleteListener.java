/*
 * Positive-button handler for the dialog shown for value 3: it adds the row's user as a friend,
 * then dismisses the adapter's shared dialog and sets the field to null.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class AcceptFriendDismissOnDeleteListener implements View.OnClickListener {

    final FriendRequestClickListener owner;

    AcceptFriendDismissOnDeleteListener(FriendRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.addFriend(owner.user);
        owner.adapter.dialog.dismiss();
        owner.adapter.dialog = null;
    }

}
