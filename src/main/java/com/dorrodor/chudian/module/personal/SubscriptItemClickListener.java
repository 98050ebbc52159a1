/*
 * Opens MediaDetailActivity for the tapped subscription and passes the item's id under the key
 * "videoId".
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

class SubscriptItemClickListener implements AdapterView.OnItemClickListener {

    final MineSubscriptActivity activity;

    SubscriptItemClickListener(MineSubscriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the row through the activity's adapter by position; the cast expects every
        // adapter item to be a RingWapper.
        RingWapper ring = (RingWapper) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, MediaDetailActivity.class);
        intent.putExtra("videoId", ring.getId());
        activity.startActivity(intent);
    }
}
