/*
 * Lets the user pick a friend from a paged, pull-to-refresh list and request a random ring for
 * that friend or across all users. The chosen ring is then opened in ClockSettingActivity to be
 * added as a clock ring. initData builds the list and adapter and requests page 1. The listener
 * classes receive this activity, and fields such as userList, loadedCount, selectedIndex and
 * selectedRing have package access, so classes in this package can read and set them. Choosing a
 * ring downloads its resource first unless FileUtil already has it cached. Each network step
 * checks NetworkUtil first and shows a toast when offline.
 */
package com.dorrodor.chudian.module.clock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RandomRingActivity extends BottomActivity {

    CommonAdapter<User> userAdapter;
    List<User> userList;

    RefreshListView refreshList;
    TextView tabFirst, tabSecond;
    private TextView tabThird;

    /**
     * -1 means no user is selected, and loadUserRing refuses that value with a toast.
     */
    int selectedIndex = -1;

    boolean isLoading;
    /**
     * Size of the list as a whole. loadUsers stops paging once userList holds more items than
     * this.
     */
    int loadedCount;

    Handler handler;

    int page;
    int pageSize = 15;

    RingWapper selectedRing;
    private TextView tabFourth;


    /**
     * selectedRing must be set. A cached file leads straight to openClockSetting. Otherwise a null
     * resUrl or no network ends with a toast. If neither applies, a download starts behind a
     * non-cancelable horizontal progress dialog, which the download listener receives.
     */
    final void useSelectedRing() {
        String path = FileUtil.findCachedFile(selectedRing.getResUrl());

        if (path != null) {
            openClockSetting();
        } else {
            if (selectedRing.getResUrl() == null) {
                showToast(getString(2131296905));
            } else {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(2131296527));
                    return;
                }

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(getString(2131296474));
                progressDialog.setCancelable(false);
                progressDialog.show();

                http.download(selectedRing.getResUrl(),
                        new RandomRingDownloadListener(this, progressDialog));
            }
        }
    }

    /**
     * Sends type "add" and the selected ring to ClockSettingActivity, then finishes, so back does
     * not return here.
     */
    final void openClockSetting(){
        startActivity(new Intent(this, ClockSettingActivity.class)
                .putExtra("type", "add")
                .putExtra("ringWapper", selectedRing));
        finish();
    }

    /**
     * Clears both the pull-refresh and the load-more indicators, then redraws the adapter. Every
     * path that stops loading calls this.
     */
    final void finishRefresh() {
        refreshList.setRefreshing(false);
        refreshList.setLoading(false);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Stops when userList.size() - 1 >= loadedCount, that is, when the list holds more than
     * loadedCount items. With loadedCount 15, a list of 15 still loads and a list of 16 stops.
     * With an empty list and loadedCount 0, -1 >= 0 is false, so the first request always goes
     * out.
     */
    final void loadUsers(int page) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(2131296527);
            finishRefresh();
            return;
        }

        if (userList.size() - 1 >= loadedCount || !NetworkUtil.isNetworkAvailable(this)) {
            finishRefresh();
            return;
        }

        loadFriends(page);
    }

    /**
     * Posts an empty request for a random ring across all users. The reply goes to
     * RandomRingRingFetchListener, and the method returns null on every path.
     */
    final Ring randomRing() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(2131296527));
            return null;
        }

        RequestParams params = new RequestParams();

        http.postWithResponse("video/userallrandomRing",
                params, new RandomRingRingFetchListener(this));

        return null;
    }

    /**
     * position indexes userList and must be below its size. Both -1 and an empty list end with a
     * toast before any request is sent. The user's id goes out as "userId", the reply goes to
     * RandomRingRingResponseListener, and the return value is always null.
     */
    final Ring loadUserRing(int position) {
        if (position == -1) {
            showToast(getString(2131296721));
            return null;
        }

        if (userList.size() == 0) {
            showToast(getString(2131296525));
            return null;
        }

        User user = userList.get(position);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(2131296527));
            return null;
        }

        RequestParams params = new RequestParams();
        params.put("userId", user.getId());

        http.postWithResponse("video/userIdrandom",
                params, new RandomRingRingResponseListener(this));

        return null;
    }

    final void loadFriends(int page) {
        RequestParams params = new RequestParams();
        // "start" carries the 1-based offset of the page's first item: 1, then 16, 31 with 15 items per page.
        params.put("start", page);
        params.put("size", pageSize);
        http.postWithResponse("user/FriendsChoosePage",
                params,
                new RandomRingUserResponseListener(this));
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void initViews() {
        tabFirst = (TextView) findViewById(R.id.tab_first);
        tabSecond = (TextView) findViewById(R.id.tab_second);
        tabThird = (TextView) findViewById(R.id.tab_subscribe);
        tabFourth = (TextView) findViewById(R.id.tab_fourth);

        refreshList = (RefreshListView) findViewById(R.id.refresh_list);
    }

    @Override
    protected void initData() {
        // The list and adapter must exist before loadUsers runs, because finishRefresh notifies
        // the adapter even on the offline path.
        userList = new ArrayList<User>();
        userAdapter = new RandomRingUserAdapter(
                this,
                this,
                userList,
                2130968766);

        refreshList.setAdapter(userAdapter);

        page = 1;
        loadUsers(page);

        // handler is created only after the first request has been sent.
        handler = new RandomRingHandler(this);
    }

    @Override
    protected void bindListeners() {
        tabThird.setOnClickListener(new RandomRingBackClickListener(this));

        tabFourth.setOnClickListener(new RandomRingConfirmClickListener(this));

        tabFirst.setOnClickListener(new RandomRingSelectNoneClickListener(this));

        tabSecond.setOnClickListener(new RandomRingSelectAllClickListener(this));

        refreshList.setOnRefreshListener(new RandomRingRefreshListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968643;
    }

}
