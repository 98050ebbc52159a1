/*
 * Item click on a media comment. When another user wrote the comment, the row's ViewHolder, taken
 * from the view tag, notifies its comment view; the current user's own comments are ignored.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.config.Configuration;

class MediaCommentItemClickListener implements AdapterView.OnItemClickListener {

    final MediaCommentAdapter adapter;

    MediaCommentItemClickListener(MediaCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItem(position).getUsdrid() != Configuration.getUserId()) {
            ((MediaCommentAdapter.ViewHolder) view.getTag()).commentView.notifyContentClick(adapter.getItem(position));
        }
    }

}
