/*
 * Returns the picked friends to the caller and closes the picker.
 */
package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

/**
 * Answers with the ticked friends as a JSON array ("result").
 */
class SelectFriendsConfirmListener implements View.OnClickListener {
    final SelectFriendsActivity activity;

    SelectFriendsConfirmListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // fastjson serializes selectedUsers in its current order; with nothing ticked the result
        // is an empty JSON array.
        activity.setResult(SelectFriendsActivity.RESULT_OK, new Intent().putExtra("result", JSON.toJSONString(activity.selectedUsers)));
        activity.finish();
    }
}
