/*
 * Negative-button handler for the dialog shown for value 2: it dismisses the adapter's shared
 * dialog and sets the field to null.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class DismissDialogOnCancelListener implements View.OnClickListener {

    final FriendRequestClickListener owner;

    DismissDialogOnCancelListener(FriendRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.dialog.dismiss();
        owner.adapter.dialog = null;
    }

}
