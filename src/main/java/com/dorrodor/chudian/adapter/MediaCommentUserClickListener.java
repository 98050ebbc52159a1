/*
 * A click on a comment's user area opens UserDetailActivity for that comment's author id. The
 * comment is fixed when the listener is built, so each row needs its own listener.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.module.personal.UserDetailActivity;

class MediaCommentUserClickListener implements View.OnClickListener {

    final MediaCommentAdapter adapter;
    final Comment comment;

    MediaCommentUserClickListener(MediaCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(adapter.getContext(), comment.getUsdrid());
    }

}
