/*
 * Handles the reply to unsubscribing a ring from the subscription list. On success List.remove
 * drops the entry equal to the RingWapper given at construction and the adapter is refreshed,
 * otherwise the server message is shown.
 */
package com.dorrodor.chudian.module.clock;

import android.app.Dialog;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.DialogUtil;

/**
 * 正常订阅的菜单删除
 */
class RingDeleteResponse implements OnResponse {
    final SubscribeRingFragment fragment;

    final RingWapper wapper;

    final Dialog dialog;

    RingDeleteResponse(final SubscribeRingFragment fragment,
                       final RingWapper wapper, final Dialog dialog) {
        this.fragment = fragment;
        this.wapper = wapper;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code) {
        DialogUtil.dismissDialog(dialog);
        fragment.showToast(R.string.request_failed);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            fragment.ringList.remove(wapper);
            fragment.ringAdapter.notifyDataSetChanged();
        }
        else {
            fragment.showToast(result.getMsg());
        }
        // The dialog closes after the list change on success and on a refusal alike; a request
        // failure also closes it and shows request_failed.
        DialogUtil.dismissDialog(dialog);
    }
}
