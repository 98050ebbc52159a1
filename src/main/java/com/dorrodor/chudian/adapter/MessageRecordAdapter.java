package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RecentContact;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.message.libs.SmileUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists recent chats, one row per RecentContact, pairing the user profile with its chat
 * conversation.
 */
public class MessageRecordAdapter extends ArrayAdapter<RecentContact> {


    private LayoutInflater inflater;
    private ArrayList<RecentContact> recentContacts;
    private Context context;

    public MessageRecordAdapter(Context context, ArrayList<RecentContact> recentContacts) {
        super(context, 0, recentContacts);
        this.recentContacts = recentContacts;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void bindRecord(RecentContact recentContact, RecordHolder holder) {
        User user = recentContact.getUser();
        EMConversation conversation = recentContact.getConversation();
        // A null user name falls back to the id as text, e.g. id 42 shows "42".
        String userNam = user.getUserName() != null ? user.getUserName() : user.getId() + "";
        holder.nameText.setText(userNam + "");
        String avatarUrl = "http://media.example/" + user.getHeadPic();
        holder.avatar.setImageURI(Uri.parse(avatarUrl));

        // Digest, time and unread badge are set only when the conversation holds at least one
        // message.
        if (conversation.getMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            // SPANNABLE keeps the emoji image spans that getSmiledText builds from the digest.
            holder.lastMessageText.setText(SmileUtils.getSmiledText(getContext(), SmileUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
            holder.timeText.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

            // 未读信息
            if (conversation.getUnreadMsgCount() > 0) {
                holder.unreadCountText.setVisibility(View.VISIBLE);
                // The count is turned into a String first, because setText(int) would treat the
                // number as a string resource id.
                holder.unreadCountText.setText(conversation.getUnreadMsgCount() + "");
            } else {
                // GONE, so a row with nothing unread gives up the badge's space.
                holder.unreadCountText.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when a row is inflated and rides on the view's tag. Recycled
        // rows reuse it, so bindRecord must set every view it relies on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_message_record, parent, false);
            RecordHolder holder = new RecordHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_image);
            holder.unreadContainer = (LinearLayout) convertView.findViewById(R.id.unread_container);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.lastMessageText = (TextView) convertView.findViewById(R.id.last_message_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.unreadCountText = (TextView) convertView.findViewById(R.id.unread_count_text);
            convertView.setTag(holder);
        }
        bindRecord(getItem(position), (RecordHolder) convertView.getTag());

        return convertView;
    }

    private class RecordHolder {
        private SimpleDraweeView avatar;
        private LinearLayout unreadContainer;
        private TextView nameText;
        private TextView lastMessageText;
        private TextView timeText;
        private TextView unreadCountText;
    }
}
