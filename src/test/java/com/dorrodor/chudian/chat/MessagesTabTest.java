package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.event.ChatEvent;
import com.dorrodor.chudian.module.discovery.*;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.start.MainServices;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Test
    public void chatsWithFriendsShowNewestFirstWithUnreadAndOpenOrGoOnSwipe() {
        User a = user(101, "A"), b = user(102, "B"), c = user(103, "C");
        signIn(a, b, c);
        say(102, 101, "from B");
        say(103, 101, "from C");
        MainServices.bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        ListView list = (ListView) main.findViewById(R.id.lv_msg);
        waitFor(() -> list.getCount() == 2 && "C".equals(text(list, 0, R.id.name_text)));

        say(102, 101, "again");
        waitFor(() -> "B".equals(text(list, 0, R.id.name_text)) && "1".equals(text(list, 0, R.id.unread_count_text)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(102, chat.getIntExtra("userId", -1));
        main.findViewById(R.id.praise_root).performClick();
        assertEquals(PraiseActivity.class.getName(), started(main));
        EventBus.getDefault().post(new ChatEvent(3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mark).getVisibility());
        main.findViewById(R.id.comment_root).performClick();
        assertEquals(CommentActivity.class.getName(), started(main));
        assertEquals(View.GONE, main.findViewById(R.id.iv_mark).getVisibility());
        EventBus.getDefault().post(new ChatEvent(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_connect_errormsg).getVisibility());

        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> list.getCount() == 1);
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("102"));
    }

    private static String text(ListView list, int row, int id) {
        View view = list.getChildAt(row);
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }
}
