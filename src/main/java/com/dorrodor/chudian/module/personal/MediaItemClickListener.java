/*
 * Opens the detail screen for a tapped video in MineMediaActivity, passing its id, whether it can
 * be ordered and a tag naming the source screen.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

/**
 * 功能：点击视频item
 */
class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final MineMediaActivity activity;

    MediaItemClickListener(MineMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RingWapper ringWapper = activity.videoAdapter.getItem(position);
        Intent intent = new Intent(activity, MediaDetailActivity.class);
        intent.putExtra("videoId", ringWapper.getId());
        // canOrder is true only when the item's status id equals 3; any other status sends false.
        intent.putExtra("canOrder", ringWapper.getStatusId() == 3);
        intent.putExtra("from", "MineMediaActivity");
        activity.startActivity(intent);
    }
}
