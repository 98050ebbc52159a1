/*
 * Handles the server's reply for one page of comments in a CommentActivity, writing the results
 * straight into that activity's fields and list adapter. On page 1 the comment list is cleared,
 * the parsed page is added and the page is cached under a fixed key. Later pages are only
 * appended. On any failure the page counter steps back by pageSize so the next load-more asks for
 * the same page again. Refreshing stops in every path.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.Comment;

import java.util.ArrayList;

class CommentPageResponse implements OnResponse {
    final CommentActivity activity;
    CommentPageResponse(CommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.server_error));
        // Page 1 is never stepped back, so a failed first load cannot push the counter below it.
        if(activity.page>1) activity.page -= activity.pageSize;
        activity.listView.stopRefreshing();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if(result.isOk()){
            activity.total = result.getTotalSize();
            if(activity.page==1){
                activity.comments.clear();
                ArrayList<Comment> list = HttpParser.getInstance().parseArray(result.getData(), Comment.class);
                activity.adapter.addAll(list);
                activity.cache.put("cache_key_recent_comment_video", list);
            }else{
                ArrayList<Comment> list = HttpParser.getInstance().parseArray(result.getData(), Comment.class);
                activity.adapter.addAll(list);
            }
        }else{
            activity.showToast(result.getMsg());
            if(activity.page>1) activity.page -= activity.pageSize;
        }
        activity.listView.stopRefreshing();
    }
}
