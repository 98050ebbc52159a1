/*
 * Handles the reply to a posted comment. On success it adds the comment locally, closes the input
 * bar and keyboard, and scrolls to the bottom. In every case it toasts and dismisses the loading
 * dialog that the send click opened.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.UIUtil;

class CommentSendResponse implements OnResponse {
    final MediaDetailActivity activity;
    CommentSendResponse(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.server_error));
        DialogUtil.dismissDialog(activity.dialog);
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if(result.isOk()){
            activity.addLocalComment();
            activity.hideInput();
            activity.resetInput();
            UIUtil.hideKeyboard(activity);
            activity.scrollToBottom(activity.scrollView);
        }
        // The server message is toasted on both success and a rejected result.
        activity.showToast(result.getMsg());
        DialogUtil.dismissDialog(activity.dialog);
    }
}
