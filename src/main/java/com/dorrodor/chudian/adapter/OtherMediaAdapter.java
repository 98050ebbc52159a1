/*
 * Lists RingWapper videos with a cover, a description, a relative date and an order button.
 * bindView disables the button and shows a success label when the status is 1, and otherwise shows
 * an order label. In both cases it attaches a MediaStatusClickListener that holds this adapter,
 * the item and the row's holder. orderVideo shows a loading dialog, stores it in loadingDialog and
 * posts the video id, passing the same item and holder to a MediaStatusResponse.
 */
package com.dorrodor.chudian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.LoadingView;

import java.util.List;

public class OtherMediaAdapter extends ArrayAdapter<RingWapper> {
    private LayoutInflater inflater;
    /**
     * Set by orderVideo. It is package-private, so same-package classes can reach the dialog shown
     * for the pending request.
     */
    Dialog loadingDialog;

    public OtherMediaAdapter(Context context, List<RingWapper> ringWappers) {
        super(context, 0, ringWappers);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 数据绑定
     */
    private void bindView(RingWapper item, ViewHolder holder) {
        holder.cover.setImageURI(Uri.parse("http://media.example/" + item.getImageUrl()));
        // A null description falls back to the no-signature string.
        holder.descriptionText.setText(item.getDescription() == null ? getContext().getString(R.string.no_signature) : item.getDescription());
        holder.loadingView.setEnabled(false);
        holder.dateText.setText(Utils.formatTime(item.getCreateTime(), getContext()));

        // Status 1 marks an item as already ordered: the button is disabled and shows the success
        // text. Any other status keeps the button clickable with the order label.
        holder.actionButton.setEnabled(item.getStatus() != 1);
        holder.actionButton.setTextColor(Color.WHITE);
        holder.actionButton.setText(item.getStatus() == 1 ? getContext().getString(R.string.set_look_success)
                : getContext().getString(R.string.order));
        // 添加侦听事件
        holder.actionButton.setOnClickListener(new MediaStatusClickListener(this, item, holder));
    }


    /**
     * 预约请求
     */
    final void orderVideo(final RingWapper item, final ViewHolder holder) {
        // 加载中
        loadingDialog = DialogUtil.showLoadingDialog(getContext(), getContext().getString(R.string.download_sb_head), false);
        // 设置参数
        RequestParams params = new RequestParams();
        // Only the video id is sent. Each call replaces loadingDialog with the dialog it just
        // created.
        params.put("videoId", item.getId());
        HttpFactory.getInstance().postWithResponse("video/order", params, new MediaStatusResponse(this,item,holder));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_other_media, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover_image);
            holder.loadingView = (LoadingView) convertView.findViewById(R.id.loading_view);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.description_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.time_text);
            holder.actionButton = (Button) convertView.findViewById(R.id.action_button);
            convertView.setTag(holder);
        }
        bindView(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }


    protected class ViewHolder {
        private SimpleDraweeView cover;
        private LoadingView loadingView;
        private TextView descriptionText;
        private TextView dateText;
        /**
         * Left package-private while the other fields are private, so same-package classes can
         * reach the button.
         */
        Button actionButton;
    }
}
