/*
 * Sends the text in a MediaDetailActivity's comment box as a new comment or reply, using the reply
 * target fields held on the activity. A loading dialog is shown first and stored on the activity
 * so the response handler can close it.
 */
package com.dorrodor.chudian.module.discovery;

import android.text.TextUtils;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.utils.DialogUtil;

class CommentSendClickListener implements View.OnClickListener {
    final MediaDetailActivity activity;
    CommentSendClickListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Input that is empty or only whitespace is ignored, so no dialog opens and no request
        // goes out.
        if(TextUtils.isEmpty(activity.commentInput.getText().toString().trim())){
            // do nothing
        }else{
            activity.dialog = DialogUtil.showLoadingDialog(activity, activity.getString(R.string.processing), true);
            HttpRequest.postComment(activity.videoId, activity.replyParentId, activity.replyPosition, activity.replyToId, activity.commentInput.getText().toString().trim(), activity.mediaResponse);
        }

    }
}
