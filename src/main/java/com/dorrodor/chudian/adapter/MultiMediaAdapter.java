/*
 * Lists RingWapper items as rows showing a cover image, an avatar image, a name and a description.
 * getView inflates a row only when no recycled view is offered and keeps its four child views in a
 * MediaHolder stored as the view's tag. It then calls bindViews to fill those views from the item
 * at that position on every call.
 */
package com.dorrodor.chudian.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.ArrayList;

public class MultiMediaAdapter extends ArrayAdapter<RingWapper> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Keeps a reference to the same list handed to the superclass constructor.
     */
    private ArrayList<RingWapper> ringWappers;

    public MultiMediaAdapter(Activity activity, ArrayList<RingWapper> ringWappers) {
        super(activity, 0, ringWappers);
        this.ringWappers = ringWappers;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }


    private void bindPlaceholder(RingWapper item, MediaHolder holder) {
    }

    private void bindViews(RingWapper item, MediaHolder holder) {
        // Both images are built by appending an item path to the same fixed media host prefix. The
        // cover and the avatar read separate item fields.
        holder.coverImage.setImageURI(Uri.parse("http://media.example/" + item.getImageUrl()));
        holder.headImage.setImageURI(Uri.parse("http://media.example/" + item.getHeadPicUrl()));
        holder.nameText.setText(item.getName());
        holder.descriptionText.setText(item.getDescription());

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_multi_media, null);
            MediaHolder holder = new MediaHolder();
            holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.cover_image);
            holder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.avatar_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            // The description is bound to the view with id title_text, so the layout's title view
            // shows the item's description.
            holder.descriptionText = (TextView) convertView.findViewById(R.id.title_text);
            convertView.setTag(holder);
        }

        bindViews(getItem(position), (MediaHolder) convertView.getTag());
        bindPlaceholder(getItem(position), (MediaHolder) convertView.getTag());
        return convertView;
    }


    /**
     * Caches the four child views of a row so each is looked up once per inflated view.
     */
    private class MediaHolder {
        private SimpleDraweeView coverImage;
        private SimpleDraweeView headImage;
        private TextView nameText;
        private TextView descriptionText;
    }
}
