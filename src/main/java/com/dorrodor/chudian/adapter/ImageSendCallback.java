/*
 * Send callback for an image message bound to one row holder. Error, progress and success each
 * post a runnable through the activity's runOnUiThread, because only the UI thread may touch the
 * holder's views. Those runnables read the holder and adapter back from this object.
 */
package com.dorrodor.chudian.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

class ImageSendCallback implements EMCallBack {

    final MessageAdapter adapter;
    final MessageAdapter.MessageItemHolder holder;

    ImageSendCallback(MessageAdapter adapter, MessageAdapter.MessageItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError(int i, String s) {
        adapter.activity.runOnUiThread(new ImageSendErrorRunnable(this));
    }

    @Override
    public void onProgress(final int progress, String s) {
        adapter.activity.runOnUiThread(new ImageProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess() {
        Log.d("MessageAdapter", "send image message successfully");
        adapter.activity.runOnUiThread(new ImageSendSuccessRunnable(this));
    }

}
