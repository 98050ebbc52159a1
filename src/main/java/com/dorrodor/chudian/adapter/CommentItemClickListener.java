/*
 * Item-click handler for the message comment list: it takes the comment at the clicked position
 * from the adapter and opens the detail page of the user whose id that comment carries.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.module.personal.UserDetailActivity;

/**
 * 评论列表项点击事件 跳到用户详情页面
 *
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCommentAdapter adapter;

    CommentItemClickListener(MessageCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment comment = adapter.getItem(position);
        UserDetailActivity.start(adapter.getContext(), comment.getUsdrid());
    }

}
