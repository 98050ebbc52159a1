/*
 * Routes a tapped row. Position 0 opens the settings for that ring, and any other position chooses
 * it. Both read ringList at the position the list view reports.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;

class SubscribeRingItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeRingFragment fragment;

    SubscribeRingItemClickListener(SubscribeRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.openSetting((RingWapper) fragment.ringList.get(position));
        } else {
            fragment.chooseRing((RingWapper) fragment.ringList.get(position));
        }
    }
}
