/*
 * Handles one page of the subscription list. A successful reply records the total count and
 * appends the parsed items; page 1 first clears the list and caches its items under a fixed key.
 * Code 2002 shows the message and clears the list, and any other failure only shows the message.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.ArrayList;

class SubscriptListResponse implements OnResponse {

    final MineSubscriptActivity activity;

    SubscriptListResponse(MineSubscriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            // totalCount is taken from every successful page, not just the first.
            activity.totalCount = result.getTotalSize();
            ArrayList<RingWapper> items = HttpParser.getInstance().parseArray(result.getData(), RingWapper.class);
            // 第一页的数据先缓存
            if (activity.currentPage == 1) {
                activity.subscriptions.clear();
                activity.cache.put("key_cache_subscript", items);
            }
            activity.subscriptions.addAll(items);
        }
        else if (result.getCode() == 2002) {
            activity.showToast(result.getMsg());
            activity.subscriptions.clear();
        } else {
            activity.showToast(result.getMsg());
        }
        // finishRefresh runs on every success path and also in onFailure, so each reply ends the
        // refresh state.
        activity.finishRefresh();
    }
}
