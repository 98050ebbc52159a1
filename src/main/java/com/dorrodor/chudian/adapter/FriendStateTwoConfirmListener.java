/*
 * Positive-button handler of the value-1 dialog: it sets the user's state to 2, hands the user to
 * the adapter's updateStateId, then dismisses the dialog and clears the field.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class FriendStateTwoConfirmListener implements View.OnClickListener {

    final FriendRequestClickListener owner;

    FriendStateTwoConfirmListener(FriendRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //更新好友状态至2
        owner.user.setStateId(2);
        owner.adapter.updateStateId(owner.user);
        owner.adapter.dialog.dismiss();
        owner.adapter.dialog = null;
    }

}
