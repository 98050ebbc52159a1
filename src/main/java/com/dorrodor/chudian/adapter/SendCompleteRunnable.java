/*
 * After a successful send, hides the loading view for video and image messages, then asks the
 * adapter to redraw the list so the row shows its new status.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

// 刷新ui
class SendCompleteRunnable implements Runnable {
    final MessageSendCallback2 callback;

    SendCompleteRunnable(MessageSendCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.message.getType() == EMMessage.Type.VIDEO || callback.message.getType() == EMMessage.Type.IMAGE) {
            callback.holder.loadingView.setVisibility(View.GONE);
        }
        callback.adapter.notifyDataSetChanged();
    }
}
