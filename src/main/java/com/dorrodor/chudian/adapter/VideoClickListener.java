/*
 * Opens the video player for a tapped video message, passing the body's local path, secret and
 * remote URL as extras.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.EMLog;
import com.dorrodor.chudian.module.message.ShowVideoActivity;

// 视频点击事件
class VideoClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final EMMessage message;

    VideoClickListener(MessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        VideoMessageBody body = (VideoMessageBody) message.getBody();
        EMLog.d("MessageAdapter", "video view is on click");
        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", body.getLocalUrl());
        intent.putExtra("secret", body.getSecret());
        intent.putExtra("remotepath", body.getRemoteUrl());
        // A received one-to-one message that is not yet acked gets a read receipt, while group and
        // chat-room messages get none. isAcked is set before the call, so an ack that throws is
        // not attempted again on later taps.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                && message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom) {
            message.isAcked = true;
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }
}
