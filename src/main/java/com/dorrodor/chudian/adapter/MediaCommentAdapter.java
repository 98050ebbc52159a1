package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.CommentView;

import java.util.List;

/**
 * Renders the comments on a media item, each row with an avatar, name, gender icon, formatted time
 * and a CommentView body. The caller's content click listener is handed to every CommentView, and
 * avatar clicks get a listener tied to the comment bound to that row. attachItemClickListener
 * wires whole-row clicks on a list to a listener built with this adapter. Rows are recycled
 * through a holder stored in the view's tag.
 */
public class MediaCommentAdapter extends ArrayAdapter<Comment> {
    private LayoutInflater inflater;
    private CommentView.OnContentClickListener contentClickListener;

    public MediaCommentAdapter(Context context, List<Comment> comments,
                               CommentView.OnContentClickListener contentClickListener) {
        super(context, 0, comments);
        inflater = LayoutInflater.from(context);
        this.contentClickListener = contentClickListener;
    }

    protected class ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private ImageView genderIcon;
        CommentView commentView;
        private TextView timeView;
    }

    /**
     * The owner of the list must call this; only this method sets row click handling.
     */
    public void attachItemClickListener(AbsListView mediaCommentList) {
        mediaCommentList.setOnItemClickListener(new MediaCommentItemClickListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_media_comment, null);
            holder = new ViewHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.media_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.item_gender_icon);
            holder.commentView = (CommentView) convertView.findViewById(R.id.item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment comment = getItem(position);
        bindView(comment, holder);
        return convertView;
    }

    private void bindView(Comment comment, ViewHolder holder) {
        // The avatar URL is the fixed photo base with the comment's picture value appended as is.
        holder.avatarView.setImageURI(Uri.parse("http://file.photos.example/" + comment.getPic()));
        holder.nameView.setText(comment.getName());
        holder.timeView.setText(Utils.formatTime(comment.getComtime(), getContext()));
        // A false isMale shows the female icon, since only these two icons are used.
        holder.genderIcon.setImageResource(comment.isMale() ? R.mipmap.icon_male : R.mipmap.icon_female);
        holder.commentView.bindComment(comment);
        holder.commentView.setOnContentClickListener(contentClickListener);

        // A new listener on each bind captures this comment, so a recycled row's avatar acts on
        // the comment that row shows now.
        holder.avatarView.setOnClickListener(new MediaCommentUserClickListener(this, comment));
    }
}
