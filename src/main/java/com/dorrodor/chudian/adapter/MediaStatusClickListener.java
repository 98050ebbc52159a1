/*
 * Click handler for a row's action button. It forwards the wrapper and holder captured when the
 * row was bound to the adapter's orderVideo.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.dorrodor.chudian.model.bean.RingWapper;

class MediaStatusClickListener implements View.OnClickListener {

    final OtherMediaAdapter adapter;
    final RingWapper wrapper;
    final OtherMediaAdapter.ViewHolder holder;

    MediaStatusClickListener(OtherMediaAdapter adapter, RingWapper wrapper, OtherMediaAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.orderVideo(wrapper, holder);
    }

}
