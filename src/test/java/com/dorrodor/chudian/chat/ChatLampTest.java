package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.*;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService;
import com.dorrodor.chudian.module.message.*;
import com.easemob.*;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ChatLampTest {

    @Test
    public void lampSignalGoesToAFriendWithALampAndFlashesTheirLamp() {
        User a = user(601, "A"), b = user(602, "B");
        signIn(a, b);
        ActivityController<ChatActivity> controller = openChat(b);
        ChatActivity chat = controller.get();
        assertFalse(chat.findViewById(R.id.aciv_send).isEnabled());
        controller.pause().stop();

        List<EMMessage> statuses = new ArrayList<>();
        EMEventListener recorder = event -> statuses.add((EMMessage) event.getData());
        EMChatManager.getInstance().registerEventListener(recorder, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewCMDMessage});
        chatAs(602);
        EMChatManager.getInstance().unregisterEventListener(recorder);
        assertEquals("action_i_have_lamp", ((CmdMessageBody) statuses.get(0).getBody()).action);
        assertFalse(statuses.get(0).getBooleanAttribute("oppositeKnown", true));
        EMMessage lampStatus = EMMessage.createSendMessage(EMMessage.Type.CMD);
        lampStatus.addBody(new CmdMessageBody("action_i_have_lamp"));
        lampStatus.setReceipt("601");
        lampStatus.setAttribute("opposite", true);
        lampStatus.setAttribute("oppositeKnown", false);
        EMChatManager.getInstance().sendMessage(lampStatus, NONE);
        idle();

        controller.restart().resume();
        chatAs(601);
        waitFor(() -> chat.findViewById(R.id.aciv_send).isEnabled());
        chat.findViewById(R.id.aciv_send).performClick();
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        LampSignalActivity signals = Robolectric.buildActivity(LampSignalActivity.class, choose).setup().get();
        ((ListView) signals.findViewById(R.id.lv_activities)).performItemClick(null, 0, 0);
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, shadowOf(signals).getResultIntent());
        waitSent(602, 1, EMMessage.Status.SUCCESS);
        assertEquals(chat.getString(R.string.lamp_signal_help), ((TextMessageBody) conversation(602).getLastMessage().getBody()).getMessage());
        controller.pause().stop();

        List<Object> colours = new ArrayList<>();
        LightTool.getInstance().setService((IBluetoothService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IBluetoothService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendCommand")) {
                        colours.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? (Object) false : method.getReturnType() == int.class ? (Object) 0 : null;
                }));
        signIn(b, a);
        ChatActivity friendChat = openChat(a).get();
        waitFor(() -> colours.contains(Color.YELLOW));
        LightTool.getInstance().setService(null);
        assertTrue(conversation(601).getLastMessage().getBooleanAttribute("hasReceiveRead", false));
        assertTrue(((ImageView) friendChat.findViewById(R.id.aciv_voice_anim)).getDrawable() instanceof AnimationDrawable);
    }
}
