/*
 * Plays a tapped private ring: the item is taken from the activity's rings list at the tapped
 * position and handed to PlayVideoActivity as the "ring" extra.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.clock.PlayVideoActivity;

/**
 * 功能：点击事件listener
 */
class PrivateItemClickListener implements AdapterView.OnItemClickListener {
    final MinePrivateActivity activity;

    PrivateItemClickListener(MinePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RingWapper ringWapper = activity.rings.get(position);
        activity.startActivity(new Intent(activity, PlayVideoActivity.class).putExtra("ring", ringWapper));
    }
}
