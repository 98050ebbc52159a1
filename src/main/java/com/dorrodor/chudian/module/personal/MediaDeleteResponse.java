package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

/**
 * 功能：删除回调接口
 */
class MediaDeleteResponse implements OnResponse {
    final MineMediaActivity activity;
    /**
     * The list position captured when the delete was requested.
     */
    final int position;
    /**
     * The list item at that position when the delete was requested.
     */
    final RingWapper video;

    MediaDeleteResponse(MineMediaActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        this.video = activity.videos.get(position);
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.middle_error));
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            // The item captured at request time is removed, wherever it now sits in the list.
            if (activity.videos.remove(video)) {
                activity.videoAdapter.notifyDataSetChanged();
                // Kept in step with the removed row.
                activity.totalCount--;
            }
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
