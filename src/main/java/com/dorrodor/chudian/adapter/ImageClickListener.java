/*
 * Opens the full-size image viewer for a tapped image message. When a file exists at localPath,
 * the viewer gets that file's URI; otherwise it gets the body's secret and the remote path so it
 * can fetch the image. Before launching, a received one-to-one message that has not yet been
 * acknowledged gets a read receipt through the chat manager.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.EMLog;
import com.dorrodor.chudian.module.message.ShowBigImage;

import java.io.File;

// 图片点击事件
class ImageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final String localPath;
    final EMMessage message;
    final String remotePath;

    ImageClickListener(MessageAdapter adapter, String localPath, EMMessage message, String remotePath) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.message = message;
        this.remotePath = remotePath;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("MessageAdapter", "image view on click");
        Intent intent = new Intent(adapter.activity, ShowBigImage.class);
        File file = new File(localPath);
        // Passing the local URI lets the viewer skip a download; the secret and remote path are
        // passed only when no file is found at localPath.
        if (file.exists()) {
            intent.putExtra("uri", Uri.fromFile(file));
            EMLog.d("MessageAdapter", "here need to check why download everytime");
        } else {
            intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        // Group and chat-room messages get no receipt, and isAcked stops a second receipt. isAcked
        // is set after the ack call returns without throwing, so an ack that fails is attempted
        // again on a later tap.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                && message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adapter.activity.startActivity(intent);
    }
}
