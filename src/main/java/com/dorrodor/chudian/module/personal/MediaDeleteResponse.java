package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;

/**
 * 功能：删除回调接口
 */
class MediaDeleteResponse implements OnResponse {
    final MineMediaActivity activity;
    /**
     * The list position captured when the delete was requested.
     */
    final int position;

    MediaDeleteResponse(MineMediaActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.middle_error));
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            // The item is removed by the stored position, so the list must keep the same order
            // until the reply arrives.
            activity.videos.remove(position);
            activity.videoAdapter.notifyDataSetChanged();
            // Kept in step with the removed row.
            activity.totalCount--;
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
