package com.dorrodor.chudian.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.*;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.message.ChatActivity;
import com.dorrodor.chudian.utils.ACache;
import com.easemob.EMCallBack;
import com.easemob.chat.*;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the chat tests share: a user signed in on the device with friends, the chat screen, waiting. */
class ChatTests {
    static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {}
        public void onError(int code, String message) {}
        public void onProgress(int progress, String status) {}
    };

    static User user(int id, String name) {
        User user = new User();
        user.setId(id);
        user.setUserName(name);
        return user;
    }

    /** Signs me in on the device: stored as the current user, friends cached, chat signed in. */
    static void signIn(User me, User... friends) {
        UserManager.getInstance().replaceCurrentUser(me);
        Configuration.setUserId(me.getId());
        UserManager.getInstance().saveFriends(ACache.get(RuntimeEnvironment.getApplication()), new ArrayList<>(Arrays.asList(friends)));
        chatAs(me.getId());
    }

    static void chatAs(int id) {
        EMChatManager.getInstance().login(String.valueOf(id), "", NONE);
        idle();
    }

    /** A friend writes to the user, who is chat-signed-in again afterwards. */
    static void say(int friend, int to, String text) {
        chatAs(friend);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(String.valueOf(to));
        EMChatManager.getInstance().sendMessage(message, NONE);
        idle();
        chatAs(to);
    }

    static ActivityController<ChatActivity> openChat(User friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", friend.getId()).putExtra("toChatUser", friend);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.atv_send).performClick();
    }

    static EMConversation conversation(int peer) {
        return EMChatManager.getInstance().getConversation(String.valueOf(peer));
    }

    /** Waits until the conversation holds count messages, the last one in the given state. */
    static void waitSent(int peer, int count, EMMessage.Status status) {
        waitFor(() -> conversation(peer).getAllMsgCount() == count && conversation(peer).getLastMessage().status == status);
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs what is due on the main looper, frames included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A user registered on the stub server (user/registerUser's result, with its token). */
    static JSONObject register(String mobile, String name) throws Exception {
        StubServer.ensureStarted();
        api("user/Chudiansms", null, "mobile", mobile, "type", "1");
        return api("user/registerUser", null, "mobile", b64(mobile), "password", b64("secret1"), "userName", name)
                .getJSONObject("result");
    }

    static void befriend(JSONObject a, JSONObject b) throws Exception {
        api("user/addFriends", a.getString("token"), "userId", b.getString("id"));
        api("user/addFriends", b.getString("token"), "userId", a.getString("id"));
    }

    static JSONObject api(String path, String token, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
