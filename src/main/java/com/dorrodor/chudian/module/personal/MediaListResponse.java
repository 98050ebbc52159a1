/*
 * Handles one page of the user's published-video list. The page value is captured when the request
 * is built, so a reply that arrives after the activity has moved to another page is dropped. The
 * first page replaces the list and is cached, later pages are appended, and a failed later page
 * rolls currentPage back by pageSize.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.ArrayList;

/**
 * 功能：获取视频列表回调
 */
class MediaListResponse implements OnResponse {
    final MineMediaActivity activity;
    private final int page;

    MediaListResponse(MineMediaActivity activity) {
        this.activity = activity;
        this.page = activity.currentPage;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(2131296473));
        // The rollback applies only to a later page that is still current; with pageSize 10, for
        // example, a failed load at page 11 returns currentPage to 1.
        if (page > 1 && page == activity.currentPage) activity.currentPage -= activity.pageSize;
        activity.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        // A reply for a page other than the one now being shown is out of date.
        if (page != activity.currentPage) {
            return;
        }
        if (result.isOk()) {
            activity.totalCount = result.getTotalSize();
            if (activity.currentPage == 1) {
                activity.videos.clear();
                ArrayList<RingWapper> cacheData = HttpParser.getInstance().parseArray(result.getData(), RingWapper.class);
                activity.videoAdapter.addAll(cacheData);

                activity.cache.put("cache_key_mine_publish_video", cacheData);
            } else {
                ArrayList<RingWapper> data = HttpParser.getInstance().parseArray(result.getData(), RingWapper.class);
                activity.videoAdapter.addAll(data);
            }
        } else if (result.getCode() == 2012) {
            activity.showToast(result.getMsg());
            activity.videos.clear();
        } else {
            activity.showToast(result.getMsg());
            if (page > 1) activity.currentPage -= activity.pageSize;
        }
        activity.finishRefresh();
    }
}
