/*
 * Positive-button handler of the value-2 dialog: it removes the user through the adapter's
 * removeFriend, then dismisses the shared dialog and clears the field.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class RejectFriendDismissListener implements View.OnClickListener {

    final FriendRequestClickListener owner;

    RejectFriendDismissListener(FriendRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.removeFriend(owner.user);
        owner.adapter.dialog.dismiss();
        owner.adapter.dialog = null;
    }

}
