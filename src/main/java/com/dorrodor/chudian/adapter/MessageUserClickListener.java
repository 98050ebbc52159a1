/*
 * Opens UserDetailActivity for the id that getSid returns on the adapter's user, so every row
 * bound to this listener leads to that one user.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.dorrodor.chudian.module.personal.UserDetailActivity;

class MessageUserClickListener implements View.OnClickListener {

    final MessageAdapter adapter;

    MessageUserClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(adapter.context, adapter.user.getSid());
    }

}
