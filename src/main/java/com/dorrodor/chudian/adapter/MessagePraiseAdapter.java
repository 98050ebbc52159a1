/*
 * Lists Praise items in one row layout, caching a ViewHolder in each row's tag so reused rows skip
 * the view lookups. bindPraise fills the praiser's avatar, gender, name and signature, a fixed
 * praise_you label, the praised video's cover and description, and an @ tag with the current
 * user's name. Row clicks go to PraiseVideoClickListener, and setItemClickListener adds a separate
 * list-level handler.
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
import com.dorrodor.chudian.model.bean.Praise;
import com.dorrodor.chudian.model.dao.UserManager;

import java.util.List;

public class MessagePraiseAdapter extends ArrayAdapter<Praise> {

    private LayoutInflater inflater;

    /**
     * Resource id 0 is passed because getView inflates its own layout instead of using
     * ArrayAdapter's default.
     */
    public MessagePraiseAdapter(Context context, List<Praise> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }


    /**
     * A missing signature or description falls back to the no_signature string. Image URLs are a
     * fixed file-host prefix plus the stored path, and the current user is looked up on every
     * bind.
     */
    private void bindPraise(Praise praise, ViewHolder holder) {
        holder.avatar.setImageURI(Uri.parse("http://file.example/" + praise.getHeadPic()));
        holder.nameView.setText(praise.getUserName());
        holder.signatureView.setText(praise.getSignature() == null ? getContext().getString(R.string.no_signature) : praise.getSignature());
        holder.genderIcon.setImageResource(praise.isMale() ? R.mipmap.male : R.mipmap.female);
        holder.praiseTextView.setText(getContext().getString(R.string.praise_you));
        holder.videoCover.setImageURI(Uri.parse("http://file.example/" + praise.getVideoCover()));
        holder.atUserView.setText("@" + UserManager.getInstance().findCurrentUser().getUserName());
        holder.descView.setText(praise.getDesc() == null ? getContext().getString(R.string.no_signature) : praise.getDesc());
        holder.itemView.setOnClickListener(new PraiseVideoClickListener(this, praise));

    }

    /**
     * Attaches a list-level item click with PraiseItemClickListener, separate from the click set
     * on each row's itemView.
     */
    public void setItemClickListener(AbsListView absListView) {
        absListView.setOnItemClickListener(new PraiseItemClickListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the list's layout params.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_message_praise, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_avatar);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_gender);
            holder.itemView = convertView.findViewById(R.id.message_praise_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.signatureView = (TextView) convertView.findViewById(R.id.tv_signature);
            holder.praiseTextView = (TextView) convertView.findViewById(R.id.tv_praise_you);
            holder.videoCover = (SimpleDraweeView) convertView.findViewById(R.id.video_cover);
            holder.atUserView = (TextView) convertView.findViewById(R.id.tv_at_user_name);
            holder.descView = (TextView)convertView.findViewById(R.id.video_desc);
            convertView.setTag(holder);
        }
        // Binding runs for new and reused rows alike, overwriting every field the previous praise
        // set.
        Praise praise = getItem(position);
        bindPraise(praise, (ViewHolder)convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private SimpleDraweeView avatar;
        private TextView nameView;
        private TextView signatureView;
        private ImageView genderIcon;
        private TextView praiseTextView;
        private SimpleDraweeView videoCover;
        private TextView atUserView;
        private TextView descView;
        private View itemView;
    }
}
