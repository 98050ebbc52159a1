/*
 * Fills each private-ring row with the ring's image, name and description, through the
 * CommonAdapter base that receives the data list and the row layout id.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.adapter.ViewHolder;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.widget.LoadingView;

import java.util.List;

/**
 * 功能：Adapter
 */
class PrivateRingAdapter extends CommonAdapter<RingWapper> {
    final MinePrivateActivity activity;

    PrivateRingAdapter(MinePrivateActivity activity, Context context, List<RingWapper> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, RingWapper wapper) {
        SimpleDraweeView mImage = holder.findView(R.id.iv_collection_avatar);
        // The image URL is parsed exactly as stored, with no base address added.
        mImage.setImageURI(Uri.parse(wapper.getImageUrl()));
        holder.setText2(R.id.tv_collection_name, wapper.getName());
        holder.setText2(R.id.tv_collection_content, wapper.getDescription());

        LoadingView loadingView = holder.findView(R.id.loading_view);
        // The row's LoadingView is disabled each time a row is bound, so it never takes input
        // here.
        loadingView.setEnabled(false);
    }
}
