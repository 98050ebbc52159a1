/*
 * Completion callback for sending the friend-request chat message. Success and error are only
 * logged and progress is ignored, so nothing in the UI changes in any case.
 */
package com.dorrodor.chudian.adapter;

import com.easemob.EMCallBack;
import com.dorrodor.chudian.utils.Logger;

class FriendRequestSendCallback implements EMCallBack {

    final NewFriendAdapter adapter;

    FriendRequestSendCallback(NewFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int i, String s) {
        Logger.logInfo("---------------添加好友新消息发送失败-----------");
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        Logger.logInfo("---------------添加好友新消息发送成功-----------");
    }

}
