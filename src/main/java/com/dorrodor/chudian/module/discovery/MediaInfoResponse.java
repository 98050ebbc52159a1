/*
 * Handles the reply that loads the media record itself. A good result is parsed into the
 * activity's media field and bound to the views. A failed request or a rejected result toasts and
 * closes the activity.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

class MediaInfoResponse implements OnResponse {
    final MediaDetailActivity activity;
    MediaInfoResponse(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.server_error));
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if(result.isOk()){
            // The bottom view is hidden before the new media is bound.
            activity.bottomView.setVisibility(View.GONE);
            activity.media = HttpParser.getInstance().parseObject(result.getResult(), RingWapper.class);
            activity.bindMedia();
        }else{
            activity.showToast(result.getMsg());
            activity.finish();
        }
    }
}
