package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.message.ChatActivity;
import com.dorrodor.chudian.utils.ACache;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {

    @Test
    public void menuReportsThePartnerAndEmptiesTheHistoryAndTheirBlockClosesTheChat() throws Exception {
        JSONObject me = register("13800000801", "A"), friend = register("13800000802", "B");
        befriend(me, friend);
        User a = user(me.getIntValue("id"), "A"), b = user(friend.getIntValue("id"), "B");
        Configuration.setToken(me.getString("token"));
        signIn(a, b);
        ChatActivity chat = openChat(b).get();
        type(chat, "hello");
        waitSent(b.getId(), 1, EMMessage.Status.SUCCESS);

        shadowOf(chat).clickMenuItem(R.id.menu_item_action_right);
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.getListView().performItemClick(null, 2, 2);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 1, 1);
        waitFor(() -> chat.getString(R.string.toast_request_success).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(chat).clickMenuItem(R.id.menu_item_action_right);
        menu.getListView().performItemClick(null, 0, 0);
        Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(ask, Activity.RESULT_OK, new Intent());
        waitFor(() -> conversation(b.getId()).getAllMsgCount() == 0 && ((ListView) chat.findViewById(R.id.lv_messages)).getCount() == 0);

        chatAs(b.getId());
        Configuration.setUserId(b.getId());
        UserManager.getInstance().addToBlacklist(ACache.get(chat), a.getId());
        idle();
        chatAs(a.getId());
        waitFor(chat::isFinishing);
    }
}
