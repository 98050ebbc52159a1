/*
 * Lists the user's subscribed rings with pull-to-refresh paging and a swipe menu, and turns a
 * chosen ring into a new clock ring in ClockSettingActivity. initViews first shows any list cached
 * under "key_cache_subscribe_ring_fragment". It then requests page 1 from
 * "video/orderedVideoPage", and SubscribeRingListResponse receives the fragment to handle the
 * reply. Choosing a ring uses its cached file or downloads it first. unsubscribe posts a ring's id
 * to "video/unsubscribe".
 */
package com.dorrodor.chudian.module.clock;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.RefreshMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeRingFragment extends BottomFragment {

    CommonAdapter<RingWapper> ringAdapter;
    ArrayList<RingWapper> ringList;

    private RefreshMenuListView listView;

    RelativeLayout emptyLayout;
    private TextView refreshButton;

    /**
     * Size of the list as a whole. loadRings compares the list size with it from page 2 on.
     */
    int loadedCount;
    int page;
    int pageSize = 10;

    /**
     * Opens ClockSettingActivity in "add" mode with the ring. It then finishes the host activity,
     * not just this fragment.
     */
    void openSetting(RingWapper ring) {
        startActivity(new Intent(getActivity(), ClockSettingActivity.class)
                .putExtra("type", "add")
                .putExtra("ringWapper", ring));
        getActivity().finish();
    }

    /**
     * Appends to the given list the first stored ring whose belongTo and rank are both -1000002.
     * Nothing is added when there is none.
     */
    void addSubscribedRing(List<RingWapper> list) {
        List<Ring> rings = RingManager.findByBelongToAndRank(String.valueOf(-1000002), String.valueOf(-1000002));
        if(rings.size() > 0)
            list.add(new RingWapper(rings.get(0)));
    }

    /**
     * Offline ends with a toast and finishRefresh, which clears the refresh indicator switched on
     * in initViews.
     */
    void loadRings(int page) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showToast(2131296527);
            finishRefresh();
            return;
        }

        // Stops once the list holds more than loadedCount items. Cached rings count toward this,
        // so the check applies only after the first page, which always loads.
        if ((page > 1 && ringList.size() - 1 >= loadedCount) || !NetworkUtil.isNetworkAvailable(getActivity())) {
            finishRefresh();
            return;
        }

        loadOrderedPage(page);
    }

    /**
     * Shows a loading dialog and posts the ring's id as "videoId". RingDeleteResponse receives
     * this fragment, the ring and the dialog.
     */
    void unsubscribe(final RingWapper ring) {
        Dialog loading = DialogUtil.showLoadingDialog(getActivity(), getString(2131296474), false);

        RequestParams rp = new RequestParams();
        rp.put("videoId", ring.getId());

        http.postWithResponse("video/unsubscribe", rp,
                new RingDeleteResponse(this, ring, loading));
    }

    void loadOrderedPage(int page) {
        RequestParams params = new RequestParams();
        // "start" carries the 1-based offset of the page's first item: 1, then 11, 21 with 10 items per page.
        params.put("start", page);
        params.put("size", pageSize);

        http.postWithResponse("video/orderedVideoPage", params,
                new SubscribeRingListResponse(this));
    }

    /**
     * A cached file opens the settings at once. A null resUrl or no network ends with a toast.
     * Otherwise the download runs behind a non-cancelable horizontal progress dialog, and
     * RingDownloadListener receives the dialog and the ring.
     */
    void chooseRing(RingWapper ring) {
        String path = FileUtil.findCachedFile(ring.getResUrl());

        if (path != null) {
            openSetting(ring);
        } else {
            if (ring.getResUrl() == null) {
                showToast(2131296907);
            } else {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    showToast(2131296527);
                    return;
                }

                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(getString(2131296474));
                progressDialog.setCancelable(false);
                progressDialog.show();

                http.download(ring.getResUrl(),
                        new RingDownloadListener(this, progressDialog, ring));
            }
        }
    }

    /**
     * Clears the refresh and load-more indicators and redraws the list. Every stop path in
     * loadRings calls this.
     */
    final void finishRefresh() {
        listView.setRefreshing(false);
        listView.setLoading(false);
        ringAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        ringList = new ArrayList<RingWapper>();
        // The adapter wraps ringList itself, so adding items to the list and calling
        // notifyDataSetChanged updates the view.
        ringAdapter = new SubscribeRingAdapter(this, getActivity(), ringList, 2130968767);


        SubscribeRingSwipeMenuCreator creator = new SubscribeRingSwipeMenuCreator(this);
        // Relies on listView having been assigned in onInitView.
        listView.getListView()
                .setMenuCreator(creator);

        listView.setAdapter(ringAdapter);
        // The indicator stays on until finishRefresh clears it.
        listView.setRefreshing(true);

        Object cached = cache.getAsObject("key_cache_subscribe_ring_fragment");
        if (cached != null) {
            // Unchecked cast that assumes the cache holds an ArrayList of RingWapper under this
            // key. These items are placed ahead of anything the first page adds.
            ArrayList<RingWapper> cachedRings = (ArrayList<RingWapper>) cached;
            ringList.addAll(cachedRings);
        }

        page = 1;
        loadRings(page);
    }

    @Override
    protected void onInitView(View rootView, Bundle savedInstanceState) {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        refreshButton = (TextView) rootView.findViewById(R.id.refresh_button);
        listView = (RefreshMenuListView) rootView.findViewById(R.id.refresh_list);
    }

    @Override
    protected void initListeners() {
        listView.setOnRefreshListener(new SubscribeRingRefreshListener(this));
        listView.setOnItemClickListener(new SubscribeRingItemClickListener(this));
        listView.getListView().setOnMenuItemClickListener(new RingMenuClickListener(this));
        refreshButton.setOnClickListener(new TabChangeClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return 2130968716;
    }

    @Override
    public String getPageName() {
        return "SubscribeRingFragment";
    }

}
