/*
 * Handles one page of praising users for a PraiseListActivity. Page 1 clears the users list before
 * adding the parsed page. Later pages are appended, and nothing is cached. On a failed request or
 * a rejected result, the page counter steps back by pageSize so load-more retries the same page.
 * Refreshing stops in every path.
 */
package com.dorrodor.chudian.module.discovery;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.PraiseUser;

import java.util.ArrayList;

class PraiseUserPageResponse implements OnResponse {
    final PraiseListActivity activity;

    PraiseUserPageResponse(PraiseListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.server_error));
        // Only pages after the first are stepped back, keeping the counter at or above 1.
        if(activity.page>1) activity.page -= activity.pageSize;
        activity.listView.stopRefreshing();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if(result.isOk()){
            activity.total = result.getTotalSize();
            if(activity.page==1){
                activity.users.clear();
                ArrayList<PraiseUser> list = HttpParser.getInstance().parseArray(result.getData(), PraiseUser.class);
                activity.adapter.addAll(list);
            }else{
                ArrayList<PraiseUser> list = HttpParser.getInstance().parseArray(result.getData(), PraiseUser.class);
                activity.adapter.addAll(list);
            }
        }else{
            activity.showToast(result.getMsg());
            if(activity.page>1) activity.page -= activity.pageSize;
        }
        activity.listView.stopRefreshing();
    }
}
