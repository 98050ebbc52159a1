/*
 * Lists users as friend rows with an avatar, a name, a signature and an action button. The button
 * is shown only when the adapter is built with showState true, and its label and color then follow
 * the user's state id. getView fills each row through bindView and then attaches a
 * FriendRequestClickListener through bindActionClick. addFriend, removeFriend and updateStateId
 * post to the server with a response object that receives this adapter and the user, while
 * sendGreeting sends a chat message. Their package-private access lets classes in the same package
 * call them.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.util.ArrayList;

public class NewFriendAdapter extends ArrayAdapter<User> {

    private LayoutInflater inflater;
    /**
     * Stays false with the two-argument constructor, which hides the action button on every row.
     */
    private boolean showState;
    Context context;
    MaterialDialog dialog;

    public NewFriendAdapter(Context context, ArrayList<User> data) {
        super(context, 0, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public NewFriendAdapter(Context context, ArrayList<User> data, boolean showState) {
        super(context, 0, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.showState = showState;
    }

    /**
     * 根据不同的类型设定不同状态
     */
    private void bindView(User item, ViewHolder holder) {

        // The else branch hides the button with INVISIBLE rather than GONE, so the row keeps the
        // button's space whether or not it is shown.
        if (showState) {
            holder.actionButton.setVisibility(View.VISIBLE);
            // States -1 and 1 show a selected button with white text, while 2, 3 and 4 show an
            // unselected button with green text. Any other id leaves the label, selection and
            // color as the previous bind set them.
            int type = item.getStateId();

            Logger.logInfo("initialize View state Id === " + item.getStateId());
            switch (type) {
                case -1:
                    holder.actionButton.setSelected(true);
                    holder.actionButton.setText(getContext().getString(R.string.add_contact));
                    holder.actionButton.setTextColor(Color.WHITE);
                    break;
                case 1:
                    holder.actionButton.setSelected(true);
                    holder.actionButton.setText(getContext().getString(R.string.state_gray));
                    holder.actionButton.setTextColor(Color.WHITE);
                    break;
                case 2:
                    holder.actionButton.setText(getContext().getString(R.string.state_accept));
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_green));
                    break;
                case 3:
                    holder.actionButton.setText(getContext().getString(R.string.state_rcv));
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_green));
                    break;
                case 4:
                    holder.actionButton.setText(getContext().getString(R.string.state_wait_accept));
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_green));
                    break;
            }
        } else {
            holder.actionButton.setVisibility(View.INVISIBLE);
        }

        // A null name or signature falls back to placeholder strings; an empty string is shown as
        // it is.
        holder.nameText.setText(item.getUserName() == null ? getContext().getString(R.string.unknow_name) : item.getUserName());
        holder.signText.setText(item.getSignature() == null ? getContext().getString(R.string.no_signature) : item.getSignature());

        // The avatar path is appended to the fixed media host prefix.
        String url = "http://media.example/" + item.getHeadPic();
        holder.avatar.setImageURI(Uri.parse(url));

    }


    /**
     * Builds a single-chat text message with the request_friend text, addressed to friendUserId
     * through setReceipt. It is stored in the conversation keyed by friendUserId,
     * then sent with a callback holding this adapter.
     */
    void sendGreeting(int friendUserId) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(String.valueOf(friendUserId));
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        String text = getContext().getString(R.string.request_friend);
        TextMessageBody body = new TextMessageBody(text);
        message.addBody(body);
        message.setReceipt(String.valueOf(friendUserId));
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new FriendRequestSendCallback(this));
    }

    /**
     * 更新stateId
     */
    void updateStateId(final User user) {

        RequestParams params = new RequestParams();
        // Sends the user's id together with its current state id. The state must already be set on
        // the user before this call, because the request reads it here.
        params.put("friendsUserid", user.getId());
        params.put("stateId", user.getStateId());
        HttpFactory.getInstance().postWithResponse("user/upStateId", params,
                new FriendStateUpdateResponse(this, user));

    }

    /**
     * 绑定侦听事件
     */
    private void bindActionClick(User item, ViewHolder holder) {
        // The state is read once at bind time and handed to the listener together with the user,
        // so the listener keeps this value until the row is bound again.
        final int currentState = item.getStateId();

        // 动作点击
        holder.actionButton.setOnClickListener(new FriendRequestClickListener(this,currentState, item));

    }

    /**
     * 添加好友
     */
    final void addFriend(final User user) {

        RequestParams params = new RequestParams();
        // Only the user id is posted; the response object receives both this adapter and the user.
        params.put("userId", user.getId());
        HttpFactory.getInstance().postWithResponse("user/addFriends", params, new FriendRequestAddResponse(this,user));
    }

    /**
     * 删除
     */
    final void removeFriend(final User user) {
        RequestParams params = new RequestParams();
        // Same request shape as addFriend, posted to the unfriend endpoint.
        params.put("userId", user.getId());
        HttpFactory.getInstance().postWithResponse("user/unFriends", params, new FriendRemoveResponse(this,user));

    }

    protected class ViewHolder {
        private SimpleDraweeView avatar;
        private TextView nameText;
        private TextView signText;
        private Button actionButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated. It is inflated with a null parent, so the root's layout
        // parameters from the XML are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_new_friend, null);
            ViewHolder holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.signText = (TextView) convertView.findViewById(R.id.title_text);
            holder.actionButton = (Button) convertView.findViewById(R.id.button_action);
            convertView.setTag(holder);
        }
        // 数据绑定
        bindView(getItem(position), (ViewHolder) convertView.getTag());
        // 侦听事件
        bindActionClick(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }
}
