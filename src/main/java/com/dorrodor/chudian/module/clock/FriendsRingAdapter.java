/*
 * Fills each row of the friends' ring list from a RingWapper. The head image is loaded from a
 * fixed base address joined with the item's image URL, and the name and description fill two text
 * views. The creation time, formatted against the fragment's activity, fills the action text.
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

/**
 * 朋友的铃声列表
 */
class FriendsRingAdapter extends CommonAdapter<RingWapper> {
    final FriendsFragment fragment;

    FriendsRingAdapter(final FriendsFragment fragment, final Context context,
                       final List<RingWapper> list, final int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, RingWapper item) {
        SimpleDraweeView view = (SimpleDraweeView) holder.findView(R.id.head);
        view.setImageURI(Uri.parse("http://files.alarm-app.example/" + item.getImageUrl()));
        holder.setText2(R.id.ring_description, item.getName());
        holder.setText2(R.id.time, item.getDescription());
        // When the create time is null, the action text is cleared.
        if (item.getCreateTime() != null) {
            holder.setText2(R.id.action, Utils.formatTime(item.getCreateTime(), fragment.getActivity()));
        } else {
            holder.setText2(R.id.action, "");
        }
        LoadingView loadingView = (LoadingView) holder.findView(R.id.right_area);
        // The right-hand loading view is disabled on every row.
        loadingView.setEnabled(false);
    }
}
