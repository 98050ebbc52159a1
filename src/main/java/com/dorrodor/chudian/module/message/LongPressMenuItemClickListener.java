package com.dorrodor.chudian.module.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * A report reason was picked: the report type is its position + 1.
 */
class LongPressMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    LongPressMenuItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.materialDialog.dismiss();
        ChatActivity.access$6000(activity, position + 1);
    }
}
