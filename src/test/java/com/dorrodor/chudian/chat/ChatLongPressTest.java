package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.widget.ListView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.message.*;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ChatLongPressTest {

    @Test
    public void longPressCopiesAndDeletesAndAFailedMessageIsResent() throws Exception {
        signIn(user(701, "A"), user(702, "B"));
        ChatActivity chat = openChat(user(702, "B")).get();
        ListView list = (ListView) chat.findViewById(R.id.lv_messages);
        type(chat, "copy me");
        waitSent(702, 1, EMMessage.Status.SUCCESS);
        choose(chat, list.getChildAt(0).findViewById(R.id.tv_chatcontent), R.id.menu_copy);
        assertEquals("copy me", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        EMContactManager.getInstance().addUserToBlackList("702", true);
        type(chat, "again");
        waitSent(702, 2, EMMessage.Status.FAIL);
        EMContactManager.getInstance().deleteUserFromBlackList("702");
        View failed = list.getChildAt(1).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failed.getVisibility());
        failed.performClick();
        Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
        AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, ask).setup().get();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(chat).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitSent(702, 2, EMMessage.Status.SUCCESS);

        choose(chat, list.getChildAt(0).findViewById(R.id.tv_chatcontent), R.id.menu_delete);
        waitFor(() -> conversation(702).getAllMsgCount() == 1 && list.getCount() == 1);
    }

    /** Long-presses a message and picks an entry of its menu. */
    private static void choose(ChatActivity chat, View message, int entry) {
        message.performLongClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenu menu = Robolectric.buildActivity(ContextMenu.class, open).setup().get();
        menu.findViewById(entry).performClick();
        shadowOf(chat).receiveResult(open, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle();
    }
}
