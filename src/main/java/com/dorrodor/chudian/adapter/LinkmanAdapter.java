package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;

import java.util.ArrayList;

/**
 * Shows invitable users as rows, each with an avatar that SimpleDraweeView loads from a photo URL
 * and a display name. Rows are recycled through a holder kept in the view's tag.
 */
public class LinkmanAdapter extends ArrayAdapter<User> {
    private LayoutInflater inflater;

    private ArrayList<User> users;

    private Context context;

    public LinkmanAdapter(Context context, ArrayList<User> users) {
        // Resource 0 is passed because getView inflates item_invite itself.
        super(context, 0, users);
        this.users = users;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private class LinkmanViewHolder {
        private SimpleDraweeView avatarView;

        private TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkmanViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite, parent, false);
            holder = new LinkmanViewHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.media_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (LinkmanViewHolder) convertView.getTag();
        }

        User user = getItem(position);
        bindView(user, holder);

        return convertView;
    }

    private void bindView(User user, LinkmanViewHolder holder) {
        // The avatar URL is the fixed photo base with the user's head-picture value appended as
        // is.
        holder.avatarView.setImageURI(Uri.parse("http://file.photos.example/" + user.getHeadPic()));
        // TextUtils.isEmpty treats a null name and an empty name alike; either way the sid is
        // shown, turned into a string by the concatenation, so an empty name with sid 42 shows 42.
        String name = TextUtils.isEmpty(user.getUserName()) ? user.getSid() + "" : user.getUserName();
        holder.nameView.setText(name);
    }
}
