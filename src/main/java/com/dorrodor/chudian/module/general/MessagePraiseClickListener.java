/*
 * Click handler for the praise entry in the message list that opens the praise screen from the
 * fragment's context; unlike the comment handler, it leaves the unread mark alone.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.module.discovery.PraiseActivity;

/**
 * 点赞
 */
class MessagePraiseClickListener
        implements View.OnClickListener {
    final MessageFragment fragment;

    MessagePraiseClickListener(MessageFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(
                fragment.context, PraiseActivity.class));
    }
}
