/*
 * Binds one ring per row. The image comes from getImageUrl, used either as is or after a fixed
 * host prefix depending on rank. The name and description fill the two text views, and the row's
 * loading view is disabled.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.adapter.ViewHolder;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.LoadingView;

import java.util.List;

class SubscribeRingAdapter extends CommonAdapter<RingWapper> {
    final SubscribeRingFragment fragment;

    SubscribeRingAdapter(SubscribeRingFragment fragment, Context context, List<RingWapper> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, RingWapper item) {
        SimpleDraweeView draweeView = (SimpleDraweeView) holder.findView(R.id.imgv_image);

        // These two rank values take getImageUrl as a complete URI (as the clock screens do). All
        // other ranks build it from the host prefix plus getImageUrl.
        if (item.getRank() == -1000001 || item.getRank() == -1000002) {
            draweeView.setImageURI(Uri.parse(item.getImageUrl()));
        } else {
            // Every other rank is treated as a relative path, so a full address in getImageUrl
            // here would end up after the prefix.
            draweeView.setImageURI(Uri.parse("http://files.ring-host.example/" + item.getImageUrl()));
        }

        holder.setText2(R.id.txt_title, item.getName());
        holder.setText2(R.id.txt_content, item.getDescription());

        LoadingView loadingView = (LoadingView) holder.findView(R.id.imgv_loading);
        loadingView.setEnabled(false);
        // A null creation time skips the time text and leaves whatever the view held. Otherwise
        // the time is formatted with the fragment's activity as context.
        if (item.getCreateTime() != null)
            holder.setText2(R.id.txt_time, Utils.formatTime(item.getCreateTime(), fragment.getActivity()));
    }
}
