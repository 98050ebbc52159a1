/*
 * Handles each page of the user's media list. A pageIndex of 1 means the first page, so mediaItems
 * is cleared before the parsed items are added, and later pages are appended. On success totalSize
 * takes the server total. On a failure or a non-OK reply, a pageIndex above 1 is reduced by
 * pageSize. resetLoading runs on every path.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.ArrayList;

class UserDetailRingResponseHandler implements OnResponse {

    private final UserDetailActivity activity;

    UserDetailRingResponseHandler(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296411));
        // For example, pageIndex 21 with pageSize 20 becomes 1, while pageIndex 1 itself is never
        // reduced.
        if (activity.pageIndex > 1) activity.pageIndex -= activity.pageSize;
        activity.resetLoading();
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            activity.totalSize = result.getTotalSize();
            if (activity.pageIndex == 1) {
                activity.mediaItems.clear();
                ArrayList<RingWapper> videoWappers = HttpParser.getInstance().parseArray(result.getData(), RingWapper.class);
                activity.mediaAdapter.addAll(videoWappers);
            } else {
                ArrayList<RingWapper> videoWappers = HttpParser.getInstance().parseArray(result.getData(), RingWapper.class);
                activity.mediaAdapter.addAll(videoWappers);
            }
        } else {
            activity.showToast(result.getMsg());
            if (activity.pageIndex > 1) activity.pageIndex -= activity.pageSize;
        }
        activity.resetLoading();
    }

}
