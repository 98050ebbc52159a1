/*
 * Lists Comment items in one row layout and caches a ViewHolder in each row's tag so reused rows
 * skip the view lookups. bindComment fills the commenter's avatar, gender, name and signature, the
 * comment itself via CommentView, and the commented video's cover and description. It also shows
 * an @ tag with the current user's name and sends row clicks to CommentVideoClickListener.
 */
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
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.widget.CommentView;

import java.util.List;

public class MessageCommentAdapter extends ArrayAdapter<Comment> {

    private LayoutInflater inflater;

    /**
     * Resource id 0 is passed because getView inflates its own layout instead of using
     * ArrayAdapter's default.
     */
    public MessageCommentAdapter(Context context, List<Comment> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }


    /**
     * A missing signature or video description falls back to the no_signature string. The current
     * user is looked up on every bind, and the image URLs are a fixed file-host prefix plus the
     * stored path.
     */
    private void bindComment(Comment comment, ViewHolder holder) {
        holder.avatar.setImageURI(Uri.parse("http://file.example/" + comment.getPic()));
        holder.nameView.setText(comment.getName());
        holder.signatureView.setText(comment.getSignature() == null ? getContext().getString(R.string.no_signature) : comment.getSignature());
        holder.genderIcon.setImageResource(comment.isMale() ? R.mipmap.male : R.mipmap.female);
        holder.commentView.bindComment(comment);
        holder.videoCover.setImageURI(Uri.parse("http://file.example/" + comment.getVideocover()));
        holder.atUserView.setText("@" + UserManager.getInstance().findCurrentUser().getUserName());
        holder.videoDescView.setText(comment.getVideodesc() == null ? getContext().getString(R.string.no_signature) : comment.getVideodesc());
        holder.itemView.setOnClickListener(new CommentVideoClickListener(this, comment));
    }

    /**
     * Attaches a list-level item click with CommentItemClickListener, separate from the click set
     * on each row's itemView.
     */
    public void setItemClickListener(AbsListView absListView) {
        absListView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the list's layout params.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_message_comment, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_avatar);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_gender);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.signatureView = (TextView) convertView.findViewById(R.id.tv_signature);
            holder.commentView = (CommentView) convertView.findViewById(R.id.cv_message_comment);
            holder.videoCover = (SimpleDraweeView) convertView.findViewById(R.id.video_cover);
            holder.atUserView = (TextView) convertView.findViewById(R.id.tv_at_user_name);
            holder.itemView = convertView.findViewById(R.id.message_comment_item);
            holder.videoDescView = (TextView)convertView.findViewById(R.id.video_desc);
            convertView.setTag(holder);
        }
        // Binding runs for new and reused rows alike, overwriting every field the previous comment
        // set.
        Comment comment = getItem(position);
        bindComment(comment, (ViewHolder)convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private SimpleDraweeView avatar;
        private TextView nameView;
        private TextView signatureView;
        private ImageView genderIcon;
        private CommentView commentView;
        private SimpleDraweeView videoCover;
        private TextView atUserView;
        private TextView videoDescView;
        private View itemView;
    }
}
