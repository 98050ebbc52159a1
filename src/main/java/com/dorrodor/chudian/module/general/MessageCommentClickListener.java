/*
 * Click handler for the comment entry in the message list. It hides the iv_mark view inside the
 * fragment's unread tip view, then opens the comment screen.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.discovery.CommentActivity;

/**
 * 评论
 */
class MessageCommentClickListener
        implements View.OnClickListener {
    final MessageFragment fragment;

    MessageCommentClickListener(MessageFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.unreadTipView.findViewById(R.id.iv_mark).setVisibility(
                View.GONE);
        fragment.startActivity(new Intent(
                fragment.context, CommentActivity.class));
    }
}
