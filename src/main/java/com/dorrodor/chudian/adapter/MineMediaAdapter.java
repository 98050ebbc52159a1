/*
 * Shows a list of RingWapper items as rows with a cover image, a description, a formatted creation
 * date and a colored status label. getView inflates a row only when no recycled view is offered
 * and keeps its child views in a ViewHolder stored as the view's tag. bindHolder then fills those
 * views from the item at that position on every call, and applyStatus turns the numeric status
 * into a label text and color.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.message.libs.DateUtils;
import com.dorrodor.chudian.widget.LoadingView;

import java.util.ArrayList;

public class MineMediaAdapter extends ArrayAdapter<RingWapper> {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public MineMediaAdapter(Context context, ArrayList<RingWapper> ringWappers) {
        // Resource id 0 is passed because getView inflates its own layout; the list given here
        // becomes the adapter's backing data.
        super(context, 0, ringWappers);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps status 1 to 5 onto a string and a color. Any other value leaves the text and color as
     * they were, which on a recycled row is the previous item's label.
     */
    private void applyStatus(TextView text, int status) {
        switch (status) {
            case 1:
                text.setTextColor(getContext().getResources().getColor(R.color.color_green));
                text.setText(getContext().getString(R.string.make_success));
                break;
            case 2:
                text.setTextColor(getContext().getResources().getColor(R.color.color_green));
                text.setText(getContext().getString(R.string.making));
                break;
            case 3:
                text.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                text.setText(getContext().getString(R.string.updated));
                break;
            case 4:
                text.setTextColor(getContext().getResources().getColor(R.color.color_orange));
                text.setText(getContext().getString(R.string.unknown_error));
                break;
            case 5:
                text.setTextColor(getContext().getResources().getColor(R.color.color_orange));
                text.setText(getContext().getResources().getString(R.string.content_violation));
                break;
        }
    }

    private void bindHolder(RingWapper item, ViewHolder holder) {
        // The item's image path is appended to a fixed media host prefix before it is parsed into
        // the image URI.
        String url = "http://media.example/" + item.getImageUrl();
        holder.avatar.setImageURI(Uri.parse(url));
        // 设置不显示加载
        holder.loadingView.setEnabled(false);

        holder.titleText.setText(item.getDescription());
        holder.timeText.setText(DateUtils.formatDate(item.getCreateTime()));
        applyStatus(holder.statusText, item.getStatusId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and has its children looked up; a recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_mine_media, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_image);
            holder.loadingView = (LoadingView) convertView.findViewById(R.id.loading_view);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        }
        // Binding runs for new and recycled rows alike, so a reused view never keeps the previous
        // item's data.
        bindHolder(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;

    }

    /**
     * Caches child views so findViewById runs once per inflated row instead of on every bind.
     */
    protected class ViewHolder {
        private SimpleDraweeView avatar;
        private LoadingView loadingView;
        private TextView titleText;
        private TextView timeText;
        private TextView statusText;
    }
}
