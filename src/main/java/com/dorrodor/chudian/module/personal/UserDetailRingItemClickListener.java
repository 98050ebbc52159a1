/*
 * Opens MediaDetailActivity for the tapped row. It takes the item at that position from the media
 * adapter and passes its id as the "videoId" extra.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

class UserDetailRingItemClickListener implements AdapterView.OnItemClickListener {

    private final UserDetailActivity activity;

    UserDetailRingItemClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects mediaAdapter to hold RingWapper items, which is what the ring response
        // handler adds to it.
        RingWapper media = (RingWapper) activity.mediaAdapter.getItem(position);
        Intent intent = new Intent(activity, MediaDetailActivity.class);
        intent.putExtra("videoId", media.getId());
        activity.startActivity(intent);
    }

}
