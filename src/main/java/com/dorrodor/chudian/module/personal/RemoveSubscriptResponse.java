/*
 * Handles the reply to an unsubscribe request for one RingWapper. On success it removes that item
 * from MineSubscriptActivity's list and refreshes the adapter; otherwise it shows a toast.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;

import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.DialogUtil;

class RemoveSubscriptResponse implements OnResponse {

    final MineSubscriptActivity activity;
    final RingWapper wapper;
    final Dialog dialog;

    RemoveSubscriptResponse(MineSubscriptActivity activity, RingWapper wapper, Dialog dialog) {
        this.activity = activity;
        this.wapper = wapper;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode) {
        DialogUtil.dismissDialog(dialog);
        activity.showToast(activity.getString(2131296411));
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            // List.remove(Object) finds the item by equals; if no element matches, the list is
            // left unchanged.
            activity.subscriptions.remove(wapper);
            activity.adapter.notifyDataSetChanged();
        } else {
            // An error reported by the server shows its own message; a network failure shows a
            // fixed string instead.
            activity.showToast(result.getMsg());
        }
        // The progress dialog closes on every path, and only after the list update.
        DialogUtil.dismissDialog(dialog);
    }
}
