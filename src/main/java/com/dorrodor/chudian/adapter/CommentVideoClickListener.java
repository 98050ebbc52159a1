/*
 * Click handler bound to one comment's video: it builds an explicit intent for MediaDetailActivity
 * with the comment's video id and starts it from the adapter's context.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

/**
 * 评论 视频 点击事件 跳转到该视频详情
 *
 */
class CommentVideoClickListener implements View.OnClickListener {

    final MessageCommentAdapter adapter;
    final Comment comment;

    CommentVideoClickListener(MessageCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent videoDetailIntent = new Intent(adapter.getContext(), MediaDetailActivity.class);
        // PraiseVideoClickListener passes its video id under this same "videoId" key.
        videoDetailIntent.putExtra("videoId", comment.getVideoid());
        adapter.getContext().startActivity(videoDetailIntent);
    }

}
