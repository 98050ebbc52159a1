/*
 * Handles the response to a discovery page request for DiscoveryFragment; pageType 1 means the
 * first page and larger values mean later pages. A first page replaces fragment.ringList, caches
 * the raw JSON and stops the pull-to-refresh spinner. A later page is appended and hides the
 * bottom loading view. A failure or a non-ok result rolls fragment.page back for later pages, and
 * shows the error or empty state only when the adapter holds nothing.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.ArrayList;

/**
 * 页面响应处理
 */
class DiscoveryPageResponseHandler
        implements OnResponse {
    final DiscoveryFragment fragment;
    final int pageType;

    DiscoveryPageResponseHandler(DiscoveryFragment f, int type) {
        this.fragment = f;
        this.pageType = type;
    }

    @Override
    public void onFailure(int statusCode) {
        // Stepping page back by pageSize, e.g. from 40 to 20 with a pageSize of 20, leaves the
        // offset at the last page that loaded.
        if (pageType > 1) fragment.page -= fragment.pageSize;
        fragment.setRefreshing(false);
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.adapter.getCount() <= 0) {
            fragment.loadPageView.showLoadingError();
        }
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            fragment.total = result.getTotalSize();
            if (pageType == 1) {
                fragment.cache.put(
                        "key_discovery_page_one",
                        result.getJson());
                fragment.ringList.clear();
                ArrayList<RingWapper> tmp = HttpParser
                        .getInstance().parseArray(result.getData(),
                                RingWapper.class);
                fragment.ringList.addAll(tmp);
                fragment.adapter.notifyDataSetChanged();
                fragment.loadPageView.hide();
                fragment.refreshLayout.setRefreshing(false);
            } else {
                ArrayList<RingWapper> tmp = HttpParser
                        .getInstance().parseArray(result.getData(),
                                RingWapper.class);
                fragment.ringList.addAll(tmp);
                fragment.adapter.notifyDataSetChanged();
                fragment.loadingView.setVisibility(View.GONE);
            }
        } else {
            if (pageType > 1) fragment.page -= fragment.pageSize;
            // Rows already loaded are kept on a non-ok result; the no-data view appears only if
            // nothing was loaded before.
            if (fragment.adapter.getCount() <= 0) {
                fragment.loadPageView.showNoData();
            } else {
                fragment.loadPageView.hide();
            }
            fragment.setRefreshing(false);
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
