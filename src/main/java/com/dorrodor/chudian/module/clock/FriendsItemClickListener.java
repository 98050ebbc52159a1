/*
 * Opens the tapped ring in the friends fragment: the click position indexes the fragment's
 * ringList, so that list must match the rows shown, and the RingWapper found goes to
 * checkRingAndOpen.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;

/**
 * 铃声列表点击
 */
class FriendsItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsFragment fragment;

    FriendsItemClickListener(final FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        RingWapper wapper = fragment.ringList.get(position);
        fragment.checkRingAndOpen(wapper);
    }
}
