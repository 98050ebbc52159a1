/*
 * Tracks the send of one outgoing message for its row holder and switches to the UI thread before
 * each view change. Success hides the loading view for media and refreshes the list. Progress is
 * forwarded for video and image messages only. An error puts the loading view into its error state
 * and attaches a retry listener that shows a toast.
 */
package com.dorrodor.chudian.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

// 发送消息接口回调，刷新
class MessageSendCallback2 implements EMCallBack {
    final MessageAdapter adapter;
    final EMMessage message;
    final MessageAdapter.MessageItemHolder holder;

    MessageSendCallback2(MessageAdapter adapter, EMMessage message, MessageAdapter.MessageItemHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new SendCompleteRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
        if (message.getType() == EMMessage.Type.VIDEO || message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ProgressUpdateRunnable2(this, progress));
        }
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(() -> {
            holder.loadingView.setError(true);
            holder.loadingView.setOnErrorListener(new ErrorToastListener(this));
        });
    }
}
