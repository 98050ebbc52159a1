package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A lamp signal was picked: it goes back to the chat as its "type" (0 help, 1 rescue) and text.
 */
class LampSignalItemClickListener implements AdapterView.OnItemClickListener {
    final LampSignalActivity activity;

    LampSignalItemClickListener(LampSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setResult(LampSignalActivity.RESULT_OK, new Intent().putExtra("type", position).putExtra("desc", activity.adapter.getItem(position)));
        activity.finish();
    }
}
