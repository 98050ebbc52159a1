/*
 * Handles a page of users. An ok result records the total size; page 1 then replaces userList
 * while later pages append to it. A missing data array adds nothing, which on page 1 leaves the
 * list empty. Every path ends with finishRefresh.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.User;

import java.util.ArrayList;

class RandomRingUserResponseListener implements OnResponse {
    final RandomRingActivity activity;

    RandomRingUserResponseListener(RandomRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(R.string.net_error);
        // Undoes the load-more step so a retry asks for the same offset. For example, page
        // 1+pageSize goes back to 1, and page 1 itself is never lowered.
        if (activity.page > 1) activity.page -= activity.pageSize;
        activity.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            activity.loadedCount = result.getTotalSize();
            ArrayList<User> data = HttpParser.getInstance().parseArray(result.getData(), User.class);
            if (activity.page == 1) {
                activity.userList.clear();
                if (data != null) {
                    activity.userList.addAll(data);
                }
            } else {
                if (data != null) {
                    activity.userList.addAll(data);
                }
            }
        } else {
            activity.showToast(result.getMsg());
            if (activity.page > 1) activity.page -= activity.pageSize;
        }
        activity.finishRefresh();
    }
}
