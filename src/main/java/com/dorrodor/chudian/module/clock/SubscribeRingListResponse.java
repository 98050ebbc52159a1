/*
 * Fills the subscription list from one page of server results. A success stores the total size in
 * loadedCount and parses the data; on page 1 it clears ringList, lets addSubscribedRing seed the
 * new list and caches that page. Code 2002 shows the message and keeps only the seeded part, while
 * any other code leaves ringList as it was. Every parsed reply appends the list, toggles the empty
 * layout and stops refreshing, as a failure also does.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅铃声列表
 */
class SubscribeRingListResponse implements OnResponse {
    final SubscribeRingFragment fragment;

    SubscribeRingListResponse(final SubscribeRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code) {
        // the api request failed
        fragment.finishRefresh();
    }

    @Override
    public void onSuccess(int code, Result result) {
        final List<RingWapper> list = new ArrayList<>();
        if (result.isOk()) {
            // 获取到总记录数
            fragment.loadedCount = result.getTotalSize();
            List<RingWapper> tmp = HttpParser.getInstance().parseArray(
                    result.getData(), RingWapper.class);

            if (fragment.page == 1) {
                // 第一页时清空原数据
                fragment.ringList.clear();
                // addSubscribedRing runs before the parsed items are appended, so its entries come
                // first and are also part of the cached page.
                fragment.addSubscribedRing(list);
            }

            list.addAll(tmp);
            // 缓存第一页的订阅铃声
            if (fragment.page == 1) {
                fragment.cache.put("key_cache_subscribe_ring_fragment", list);
            }

        } else if (result.getCode() == 2002) {
            fragment.showToast(result.getMsg());
            fragment.ringList.clear();
            fragment.addSubscribedRing(list);
        }


        // 保持订阅铃声显示
        fragment.ringList.addAll(list);
        if (fragment.ringList.size() == 1) {
            // 只有一条数据时显示空布局
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }

        // 取消刷新动画
        fragment.finishRefresh();
    }
}
