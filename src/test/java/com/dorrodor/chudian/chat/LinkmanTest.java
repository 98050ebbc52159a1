package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.module.message.*;
import com.dorrodor.chudian.module.personal.NewFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LinkmanTest {

    @Test
    public void friendsComeFromTheServerAndASwipedOneIsUnfriended() throws Exception {
        JSONObject me = register("13800000901", "A"), b = register("13800000902", "B"), c = register("13800000903", "C");
        befriend(me, b);
        befriend(me, c);
        Configuration.setToken(me.getString("token"));
        signIn(user(me.getIntValue("id"), "A"));
        LinkmanActivity linkman = Robolectric.buildActivity(LinkmanActivity.class).setup().get();
        ListView list = (ListView) linkman.findViewById(R.id.lv_linkman);
        waitFor(() -> list.getCount() == 2);

        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals(1, api("user/FriendsChoose", me.getString("token")).getJSONArray("result").size());

        linkman.findViewById(R.id.tv_new_friend).performClick();
        assertEquals(NewFriendActivity.class.getName(), started(linkman));
        linkman.findViewById(R.id.tv_friend_label).performClick();
        assertEquals(TagListActivity.class.getName(), started(linkman));
    }
}
