package com.dorrodor.chudian.module.message.help;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * The app's chat helper: signed in once the chat login of UserManager has succeeded, until logout.
 */
public class ChuDianHXSDKHelper extends HXSDKHelper {

    public static ChuDianHXSDKHelper getInstance() {
        return (ChuDianHXSDKHelper) HXSDKHelper.getInstance();
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    public void logout() {
        EMChatManager.getInstance().logout();
        getNotifier().reset();
    }
}
