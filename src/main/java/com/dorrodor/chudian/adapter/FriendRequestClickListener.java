/*
 * Opens the confirmation dialog for a friend-request row. The int passed in as position selects
 * one of four dialogs (-1, 1, 2 or 3); any other value shows nothing. Each dialog is stored in the
 * adapter's dialog field before show(). Each button listener gets this object as its owner, reads
 * the adapter and user from it, acts, then dismisses that field and sets it to null. Only one
 * dialog reference is kept, so opening another dialog replaces it.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.widget.MaterialDialog;

class FriendRequestClickListener implements View.OnClickListener {

    final NewFriendAdapter adapter;
    /**
     * This value selects the dialog in onClick; it is not used as a list index.
     */
    final int position;
    final User user;

    FriendRequestClickListener(NewFriendAdapter adapter, int position, User user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // 根据好友状态弹出对应的确认对话框
        switch (position) {
            // -1: agree adds the friend; no only closes the dialog.
            case -1:
                adapter.dialog = new MaterialDialog(adapter.context)
                        .setMessage(adapter.getContext().getString(R.string.new_friend_request_agree_or_no))
                        .setPositiveButton(adapter.getContext().getString(R.string.new_friend_agree), new AcceptFriendDismissListener(this))
                        .setNegativeButton(adapter.getContext().getString(R.string.new_friend_no), new DismissDialogListener(this));
                // The field is assigned before show() because the button listeners read it back to
                // dismiss the dialog.
                adapter.dialog.show();
                break;
            // 1: the positive button sets state 2 and the negative button sets state 3; each is
            // sent through updateStateId.
            case 1:
                adapter.dialog = new MaterialDialog(adapter.context)
                        .setMessage(adapter.getContext().getString(R.string.new_friend_request_repeat_again))
                        .setPositiveButton(adapter.getContext().getString(R.string.new_friend_request_repeat), new FriendStateTwoConfirmListener(this))
                        .setNegativeButton(adapter.getContext().getString(R.string.new_friend_request_forget), new FriendStateThreeConfirmListener(this));
                adapter.dialog.show();
                break;
            // 2: the positive button removes the friend through the adapter; the negative button
            // only closes the dialog.
            case 2:
                adapter.dialog = new MaterialDialog(adapter.context)
                        .setMessage(adapter.getContext().getString(R.string.new_friend_wait_other_response_delete))
                        .setPositiveButton(adapter.getContext().getString(2131296379), new RejectFriendDismissListener(this))
                        .setNegativeButton(adapter.getContext().getString(R.string.new_friend_no), new DismissDialogOnCancelListener(this));
                adapter.dialog.show();
                break;
            // 3: agree adds the friend; no only closes the dialog.
            case 3:
                adapter.dialog = new MaterialDialog(adapter.context)
                        .setMessage(adapter.getContext().getString(R.string.new_friend_request_delete))
                        .setPositiveButton(adapter.getContext().getString(R.string.new_friend_agree), new AcceptFriendDismissOnDeleteListener(this))
                        .setNegativeButton(adapter.getContext().getString(R.string.new_friend_no), new DismissDialogOnNegativeListener(this));
                adapter.dialog.show();
                break;
        }
    }

}
