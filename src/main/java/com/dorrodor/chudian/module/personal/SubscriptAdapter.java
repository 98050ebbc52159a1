/*
 * Binds each subscription row to its ring's name, description and image.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.adapter.ViewHolder;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.List;

/**
 * 功能：订阅adapter
 */
class SubscriptAdapter extends CommonAdapter<RingWapper> {
    final MineSubscriptActivity activity;

    SubscriptAdapter(MineSubscriptActivity activity, Context context, List<RingWapper> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, RingWapper wapper) {
        holder.setText2(R.id.tv_collection_name, wapper.getName());
        holder.setText2(R.id.tv_collection_content, wapper.getDescription());
        SimpleDraweeView headImage = holder.findView(R.id.iv_collection_avatar);
        // Unlike the private-ring adapter, this one treats the stored image value as a path and
        // joins it to a fixed base address before parsing; for example, "a.jpg" becomes that base
        // followed by "a.jpg".
        headImage.setImageURI(Uri.parse("http://file.example/" + wapper.getImageUrl()));
    }
}
