package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.*;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.widget.*;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.message.ChatActivity;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {

    @Test
    public void textReachesTheFriendRepliesShowReadAndOlderOnesLoadOnPull() {
        User a = user(201, "A"), b = user(202, "B");
        signIn(a, b);
        ChatActivity refused = openChat(user(203, "C")).get();
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.cant_associate_user), ShadowToast.getTextOfLatestToast());

        ChatActivity chat = openChat(b).get();
        chat.findViewById(R.id.aciv_toggle_expression).performClick();
        idle();
        GridView emoji = (GridView) ((ViewPager) chat.findViewById(R.id.vp_expressions)).getChildAt(0).findViewById(R.id.gv_expression);
        for (int cell : new int[]{0, 1, 20}) {
            emoji.performItemClick(null, cell, cell);
        }
        chat.findViewById(R.id.atv_send).performClick();
        waitSent(202, 1, EMMessage.Status.SUCCESS);
        chatAs(202);
        assertEquals("[ee_1]", ((TextMessageBody) conversation(201).getLastMessage().getBody()).getMessage());
        for (int i = 0; i < 22; i++) {
            say(202, 201, "reply " + i);
        }
        ListView list = (ListView) chat.findViewById(R.id.lv_messages);
        waitFor(() -> list.getCount() == 23);
        assertEquals(0, conversation(202).getUnreadMsgCount());

        EMChatManager.getInstance().loadAllConversations();
        chat = openChat(b).get();
        ListView reopened = (ListView) chat.findViewById(R.id.lv_messages);
        waitFor(() -> reopened.getCount() == 21);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(chat.findViewById(R.id.sr_refresh), "mListener").onRefresh();
        waitFor(() -> reopened.getCount() == 23);
    }
}
