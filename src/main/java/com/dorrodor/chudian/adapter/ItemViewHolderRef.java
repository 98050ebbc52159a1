/*
 * Chat SDK callback that moves its result onto the UI thread. Success posts a hide-and-refresh
 * runnable and error posts a hide runnable; both are built from this object so they can reach the
 * adapter and the row holder. Progress reports are ignored.
 */
package com.dorrodor.chudian.adapter;

import com.easemob.EMCallBack;

// 消息回调，在ui线程处理结果
class ItemViewHolderRef implements EMCallBack {
    final MessageAdapter adapter;
    final MessageAdapter.MessageItemHolder holder;

    ItemViewHolderRef(MessageAdapter adapter, MessageAdapter.MessageItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new HideViewRefreshRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        adapter.activity.runOnUiThread(new HideViewRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
