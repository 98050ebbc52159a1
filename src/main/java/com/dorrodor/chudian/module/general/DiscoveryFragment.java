/*
 * Shows a paged grid of RingWapper items fetched from the "video/hallVideo" endpoint, with
 * pull-to-refresh and load-more on scroll. On start it shows the loading page, fills the grid from
 * a cached copy of the first page if there is one, then refreshes from the network. ringList,
 * page, total and loadingView's visibility are shared with the listener and response-handler
 * classes that receive this fragment. A visible loadingView marks a load-more request in flight
 * and blocks further requests.
 */
package com.dorrodor.chudian.module.general;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.MultiMediaAdapter;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.LoadPageView;

import java.util.ArrayList;

/**
 * 发现
 */
public class DiscoveryFragment extends BottomFragment {

    //UI
    SwipeRefreshLayout refreshLayout;
    private GridView gridView;
    LoadPageView loadPageView;
    View loadingView;

    //DATA
    MultiMediaAdapter adapter;
    ArrayList<RingWapper> ringList;
    int page = 1;
    int pageSize = 6;
    int total;

    /**
     * "start" is sent the page value, which acts as an offset, and "size" the page size.
     * DiscoveryPageResponseHandler receives the page that was requested.
     */
    private void requestVideos(int page, int pageSize, final boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("token", Configuration.getToken());
        params.put("start", page);
        params.put("size", pageSize);

        http.postWithResponse("video/hallVideo", params, new DiscoveryPageResponseHandler(this, page));
    }

    void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void loadCachedData() {
        // The cache holds the raw response text and is parsed exactly like a network response. It
        // is only applied when it yields at least one item.
        String http = cache.getAsString("key_discovery_page_one");
        if (http != null) {
            Result result = HttpParser.parseResult(http);
            ArrayList<RingWapper> wappers = HttpParser.getInstance().parseArray(result.getData(), RingWapper.class);
            if (wappers.size() > 0) {
                ringList.addAll(wappers);
                adapter.notifyDataSetChanged();
                loadPageView.hide();
            }
        }
    }

    //刷新数据
    final void refresh() {
        // Without a network, the error page appears only if the grid is empty, so cached or
        // earlier content stays visible.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (adapter.getCount() <= 0) {
                loadPageView.showNetworkError();
            }
            setRefreshing(false);
        } else if (loadingView.getVisibility() != View.VISIBLE) {
            // Resets the offset so the response is taken as the first page again.
            page = 1;
            requestVideos(page, pageSize, false);
        } else {
            setRefreshing(false);
        }
    }

    //加载更多数据
    final void loadMore() {
        // loadingView must be GONE; INVISIBLE also blocks a new request.
        if (NetworkUtil.isNetworkAvailable(context) && loadingView.getVisibility() == View.GONE) {
            // Stops asking once ringList holds total items.
            if (ringList.size() < total) {
                // page is advanced by pageSize, so with pageSize 6 the start values go 1, 7, 13
                // and so on.
                page += pageSize;
                requestVideos(page, pageSize, false);
                // Showing loadingView marks the request as in flight; both refresh and loadMore
                // check it before sending.
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initViews() {
        // The adapter is given this same list, so addAll followed by notifyDataSetChanged updates
        // the grid.
        ringList = new ArrayList<>();
        adapter = new MultiMediaAdapter(getActivity(), ringList);
        gridView.setAdapter(adapter);

        loadPageView.showLoading();
        loadCachedData();
        refresh();
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Sets the colours the refresh spinner cycles through.
        refreshLayout.setColorSchemeResources(R.color.primary_color,android.R.color.holo_purple,android.R.color.holo_orange_light,android.R.color.holo_green_light);
        gridView = (GridView) view.findViewById(R.id.gridView);
        loadPageView = (LoadPageView) view.findViewById(R.id.loadPageView);
        loadingView = view.findViewById(R.id.loadingView);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new DiscoveryRefreshListener(this));
        gridView.setOnScrollListener(new DiscoveryScrollListener(this));
        loadPageView.setPageClickListener(new DiscoveryPageClickListener(this));
        gridView.setOnItemClickListener(new DiscoveryItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public String getPageName() {
        return "DiscoveryFragment";
    }


}
