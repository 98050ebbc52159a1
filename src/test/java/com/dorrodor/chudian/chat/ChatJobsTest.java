/*
 * Robolectric tests that drive the chat and friend screens end to end. Each test signs a user in
 * on the device with cached friends and logs in to the chat SDK as that user. It then opens
 * screens through Robolectric controllers and checks views, started intents and SDK conversations.
 * signIn, chatAs and say switch the single chat login between users, so a message can be sent as a
 * friend and then received as the user. Each helper leaves a known user logged in, so the order of
 * calls matters. waitFor polls by running the main looper while background work proceeds, and
 * register, befriend and api build server-side friend data over HTTP after
 * StubServer.ensureStarted.
 */
package com.dorrodor.chudian.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.model.event.ChatEvent;
import com.dorrodor.chudian.module.discovery.*;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService;
import com.dorrodor.chudian.module.message.*;
import com.dorrodor.chudian.module.message.AlertDialog;
import com.dorrodor.chudian.module.message.ContextMenu;
import com.dorrodor.chudian.module.message.libs.VoicePlayClickListener;
import com.dorrodor.chudian.module.personal.NewFriendActivity;
import com.dorrodor.chudian.start.MainServices;
import com.dorrodor.chudian.utils.ACache;
import com.easemob.*;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** One test per job of the chat area, through the app's screens with the chat stand-in and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Test
    public void chatsWithFriendsShowNewestFirstWithUnreadAndOpenOrGoOnSwipe() {
        // B and C write to A before MainActivity exists, so the fourth tab's badge is expected to
        // be visible as soon as the screen is set up.
        User a = user(101, "A"), b = user(102, "B"), c = user(103, "C");
        signIn(a, b, c);
        say(102, 101, "from B");
        say(103, 101, "from C");
        MainServices.bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).findViewById(R.id.tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        // Switching to that tab is expected to hide the badge.
        assertEquals(View.GONE, badge.getVisibility());
        ListView list = (ListView) main.findViewById(R.id.lv_msg);
        // C wrote after B, so C's row is expected first once both conversations have loaded.
        waitFor(() -> list.getCount() == 2 && "C".equals(text(list, 0, R.id.name_text)));

        say(102, 101, "again");
        // B's newer message is expected to move B's row back to the top, with an unread count of
        // 1.
        waitFor(() -> "B".equals(text(list, 0, R.id.name_text)) && "1".equals(text(list, 0, R.id.unread_count_text)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // Clicking a row starts the chat screen with that friend's id in the userId extra.
        assertEquals(102, chat.getIntExtra("userId", -1));
        main.findViewById(R.id.praise_root).performClick();
        assertEquals(PraiseActivity.class.getName(), started(main));
        // A ChatEvent carrying 3 is expected to show the mark, and opening comments is expected to
        // hide it again. A ChatEvent carrying 1 is expected to show the connection error text.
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
        // Returns null while the row is not laid out yet, so waitFor keeps polling instead of
        // failing.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void textReachesTheFriendRepliesShowReadAndOlderOnesLoadOnPull() {
        User a = user(201, "A"), b = user(202, "B");
        signIn(a, b);
        // User 203 is not in the cached friends, so the chat screen is expected to finish at once
        // and show the toast.
        ChatActivity refused = openChat(user(203, "C")).get();
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.cant_associate_user), ShadowToast.getTextOfLatestToast());

        ChatActivity chat = openChat(b).get();
        chat.findViewById(R.id.aciv_toggle_expression).performClick();
        idle();
        GridView emoji = (GridView) ((ViewPager) chat.findViewById(R.id.vp_expressions)).getChildAt(0).findViewById(R.id.gv_expression);
        for (int cell : new int[]{0, 1, 20}) {
            // Clicks three cells of the first emoji page before sending. The friend's side is
            // expected to receive the single text checked below.
            emoji.performItemClick(null, cell, cell);
        }
        chat.findViewById(R.id.atv_send).performClick();
        waitSent(202, 1, EMMessage.Status.SUCCESS);
        // Logs in as the friend to read what arrived in that friend's conversation with 201.
        chatAs(202);
        assertEquals("[ee_1]", ((TextMessageBody) conversation(201).getLastMessage().getBody()).getMessage());
        for (int i = 0; i < 22; i++) {
            // Each reply goes through say, which ends logged in as 201 again, so the open chat
            // receives the replies.
            say(202, 201, "reply " + i);
        }
        ListView list = (ListView) chat.findViewById(R.id.lv_messages);
        // 23 rows: the one sent message plus the 22 replies. The open chat screen is expected to
        // leave no unread messages.
        waitFor(() -> list.getCount() == 23);
        assertEquals(0, conversation(202).getUnreadMsgCount());

        EMChatManager.getInstance().loadAllConversations();
        chat = openChat(b).get();
        ListView reopened = (ListView) chat.findViewById(R.id.lv_messages);
        // After the conversations are reloaded, the new screen is expected to show only the newest
        // 21 of the 23 messages.
        waitFor(() -> reopened.getCount() == 21);
        // Calls the listener stored in SwipeRefreshLayout's private mListener field, the same call
        // a pull gesture makes. It is expected to load the remaining 2 messages.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(chat.findViewById(R.id.sr_refresh), "mListener").onRefresh();
        waitFor(() -> reopened.getCount() == 23);
    }

    @Test
    public void heldVoiceIsSentAndPlaysWhileShortOrCancelledOnesAreNot() {
        // External storage is reported as mounted for the voice recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn(user(301, "A"), user(302, "B"));
        ChatActivity chat = openChat(user(302, "B")).get();
        chat.findViewById(R.id.aciv_toggle_voice).performClick();
        View talk = chat.findViewById(R.id.atv_expression_toggle);
        assertEquals(View.VISIBLE, talk.getVisibility());

        hold(talk, 0, 10);
        assertEquals(chat.getString(R.string.The_recording_time_is_too_short), ShadowToast.getTextOfLatestToast());
        // Held for 2 seconds but released 50 px above the button, which counts as sliding off it.
        // Only the next hold is expected to produce a message, so the count of 1 below proves this
        // one was not sent.
        hold(talk, 2, -50);
        hold(talk, 2, 10);
        waitSent(302, 1, EMMessage.Status.SUCCESS);
        VoiceMessageBody body = (VoiceMessageBody) conversation(302).getLastMessage().getBody();
        // The voice length is expected in whole seconds and matches the 2 seconds held.
        assertEquals(2, body.getLength());

        // Gives the shadow media player a 2000 ms duration for the recorded file so it can be
        // played. The first click starts playback and the second stops it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(body.getLocalUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View row = ((ListView) chat.findViewById(R.id.lv_messages)).getChildAt(0).findViewById(R.id.id_recorder_container);
        row.performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        row.performClick();
        assertFalse(VoicePlayClickListener.isPlaying);
    }

    /** Presses the button, holds it for some seconds and lets go at y (negative: slid up off it). */
    private static void hold(View button, int seconds, int y) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. The press
        // lands at (10, 10).
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances Robolectric's simulated clock, so the recording's duration is measured in
        // simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The move comes before the up, so the button sees the release position before the press
        // ends.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    @Test
    public void picturesFromGalleryAndCameraAreSentAndTheFriendDownloadsTheBigOne() throws Exception {
        User a = user(401, "A"), b = user(402, "B");
        signIn(a, b);
        ChatActivity chat = openChat(b).get();
        chat.findViewById(R.id.aciv_toggle_more).performClick();
        GridView grid = (GridView) chat.findViewById(R.id.gv_more);
        // Grid item 0 is expected to start a gallery pick (ACTION_PICK), which is answered with a
        // file Uri of a generated PNG.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        grid.performItemClick(null, 1, 1);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Writes the PNG to the path the camera intent asked for, before returning the result.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitSent(402, 2, EMMessage.Status.SUCCESS);

        // Switches the device to B so B's chat screen receives both pictures.
        signIn(b, a);
        ChatActivity friendChat = openChat(a).get();
        ImageView thumbnail = (ImageView) ((ListView) friendChat.findViewById(R.id.lv_messages)).getChildAt(0).findViewById(R.id.iv_sendPicture);
        // The thumbnail is expected to get a click listener only once it is ready, so the test
        // waits for that before clicking.
        waitFor(thumbnail::hasOnClickListeners);
        thumbnail.performClick();
        Intent show = shadowOf(friendChat).getNextStartedActivity();
        assertNotNull(show.getStringExtra("remotepath"));
        // Builds the big-image screen from the intent carrying remotepath and waits until it shows
        // a drawable.
        ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class, show).setup().get();
        waitFor(() -> ((ImageView) big.findViewById(R.id.image)).getDrawable() != null);
    }

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap written as PNG. PNG compression ignores the quality value of 100.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void chosenVideoIsSentWithThumbnailAndPlaysForTheFriend() throws Exception {
        User a = user(501, "A"), b = user(502, "B");
        signIn(a, b);
        ChatActivity chat = openChat(b).get();
        chat.findViewById(R.id.aciv_toggle_more).performClick();
        ((GridView) chat.findViewById(R.id.gv_more)).performItemClick(null, 2, 2);
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectVideoActivity.class.getName(), choose.getComponent().getClassName());
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The video file is 4096 zero bytes, which is enough for the file to exist and be sent.
        Files.write(video.toPath(), new byte[4096]);
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()).putExtra("dur", 12500));
        waitSent(502, 1, EMMessage.Status.SUCCESS);
        VideoMessageBody body = (VideoMessageBody) conversation(502).getLastMessage().getBody();
        // The result carries dur 12500, and the body is expected to hold 12, the whole seconds of
        // 12500 ms.
        assertEquals(12, body.getLength());
        assertTrue(new File(body.getLocalThumb()).exists());

        signIn(b, a);
        ChatActivity friendChat = openChat(a).get();
        ImageView thumbnail = (ImageView) ((ListView) friendChat.findViewById(R.id.lv_messages)).getChildAt(0).findViewById(R.id.image);
        waitFor(thumbnail::hasOnClickListeners);
        thumbnail.performClick();
        Intent play = shadowOf(friendChat).getNextStartedActivity();
        ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
        // The player screen is expected to download the video to localpath and give that same path
        // to its VideoView.
        waitFor(() -> new File(play.getStringExtra("localpath")).exists());
        assertEquals(play.getStringExtra("localpath"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void lampSignalGoesToAFriendWithALampAndFlashesTheirLamp() {
        User a = user(601, "A"), b = user(602, "B");
        signIn(a, b);
        ActivityController<ChatActivity> controller = openChat(b);
        ChatActivity chat = controller.get();
        // The send button is expected to stay disabled until the friend's lamp status arrives.
        assertFalse(chat.findViewById(R.id.aciv_send).isEnabled());
        controller.pause().stop();

        List<EMMessage> statuses = new ArrayList<>();
        EMEventListener recorder = event -> statuses.add((EMMessage) event.getData());
        // Records each incoming command message while logged in as 602. The recorder is
        // unregistered right after the login so it does not keep collecting.
        EMChatManager.getInstance().registerEventListener(recorder, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewCMDMessage});
        chatAs(602);
        EMChatManager.getInstance().unregisterEventListener(recorder);
        assertEquals("action_i_have_lamp", ((CmdMessageBody) statuses.get(0).getBody()).action);
        // The first command is expected to be action_i_have_lamp with oppositeKnown false.
        assertFalse(statuses.get(0).getBooleanAttribute("oppositeKnown", true));
        EMMessage lampStatus = EMMessage.createSendMessage(EMMessage.Type.CMD);
        lampStatus.addBody(new CmdMessageBody("action_i_have_lamp"));
        lampStatus.setReceipt("601");
        lampStatus.setAttribute("opposite", true);
        lampStatus.setAttribute("oppositeKnown", false);
        // 602 replies with its own lamp status, setting opposite true and oppositeKnown false.
        EMChatManager.getInstance().sendMessage(lampStatus, NONE);
        idle();

        controller.restart().resume();
        chatAs(601);
        // Back as 601 with the screen resumed, the reply is expected to enable the send button.
        waitFor(() -> chat.findViewById(R.id.aciv_send).isEnabled());
        chat.findViewById(R.id.aciv_send).performClick();
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        LampSignalActivity signals = Robolectric.buildActivity(LampSignalActivity.class, choose).setup().get();
        ((ListView) signals.findViewById(R.id.lv_activities)).performItemClick(null, 0, 0);
        // The signal chosen in LampSignalActivity goes back to the chat screen as its activity
        // result. The screen is expected to send the lamp_signal_help text.
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, shadowOf(signals).getResultIntent());
        waitSent(602, 1, EMMessage.Status.SUCCESS);
        assertEquals(chat.getString(R.string.lamp_signal_help), ((TextMessageBody) conversation(602).getLastMessage().getBody()).getMessage());
        controller.pause().stop();

        List<Object> colours = new ArrayList<>();
        // Replaces the LightTool singleton's Bluetooth service with a proxy that records the first
        // argument of each sendCommand call.
        LightTool.getInstance().setService((IBluetoothService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IBluetoothService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendCommand")) {
                        colours.add(args[0]);
                    }
                    // A proxy must not return null from a method with a primitive return type,
                    // because unboxing it throws NullPointerException. So boolean and int calls
                    // get false and 0, and every other call gets null.
                    return method.getReturnType() == boolean.class ? (Object) false : method.getReturnType() == int.class ? (Object) 0 : null;
                }));
        signIn(b, a);
        ChatActivity friendChat = openChat(a).get();
        waitFor(() -> colours.contains(Color.YELLOW));
        // Clears the shared singleton's service so later tests do not see the proxy.
        LightTool.getInstance().setService(null);
        // Opening the chat on B's side is expected to flash yellow on the lamp, mark A's message
        // as read and show an animated voice image.
        assertTrue(conversation(601).getLastMessage().getBooleanAttribute("hasReceiveRead", false));
        assertTrue(((ImageView) friendChat.findViewById(R.id.aciv_voice_anim)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void longPressCopiesAndDeletesAndAFailedMessageIsResent() throws Exception {
        signIn(user(701, "A"), user(702, "B"));
        ChatActivity chat = openChat(user(702, "B")).get();
        ListView list = (ListView) chat.findViewById(R.id.lv_messages);
        type(chat, "copy me");
        waitSent(702, 1, EMMessage.Status.SUCCESS);
        choose(chat, list.getChildAt(0).findViewById(R.id.tv_chatcontent), R.id.menu_copy);
        // Choosing copy is expected to place the message text on the clipboard.
        assertEquals("copy me", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // Logging out of the chat SDK before the second send is expected to make that message
        // fail.
        EMChatManager.getInstance().logout();
        type(chat, "again");
        idle();
        chatAs(701);
        // Logging back in as 701 leaves the message in the FAIL state that the status icon shows.
        waitSent(702, 2, EMMessage.Status.FAIL);
        View failed = list.getChildAt(1).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failed.getVisibility());
        failed.performClick();
        Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
        AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, ask).setup().get();
        dialog.findViewById(R.id.btn_ok).performClick();
        // Passes the dialog's OK result back to the chat screen, which is expected to resend the
        // message.
        shadowOf(chat).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitSent(702, 2, EMMessage.Status.SUCCESS);

        choose(chat, list.getChildAt(0).findViewById(R.id.tv_chatcontent), R.id.menu_delete);
        // Deleting the first message is expected to leave one message, both in the SDK
        // conversation and in the list.
        waitFor(() -> conversation(702).getAllMsgCount() == 1 && list.getCount() == 1);
    }

    /** Long-presses a message and picks an entry of its menu. */
    private static void choose(ChatActivity chat, View message, int entry) {
        message.performLongClick();
        // The long-press menu is an activity started for result. The test builds it from that
        // intent, clicks the entry and passes its result back.
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenu menu = Robolectric.buildActivity(ContextMenu.class, open).setup().get();
        menu.findViewById(entry).performClick();
        shadowOf(chat).receiveResult(open, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle();
    }

    @Test
    public void menuReportsThePartnerAndEmptiesTheHistoryAndTheirBlockClosesTheChat() throws Exception {
        // Both users come from the server, so the report and blacklist calls can succeed, and
        // their ids come from the server's registration results.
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
        // Item 2 of the right-hand menu opens a second list, whose item 1 is expected to end in
        // the request-success toast.
        menu.getListView().performItemClick(null, 2, 2);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 1, 1);
        waitFor(() -> chat.getString(R.string.toast_request_success).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(chat).clickMenuItem(R.id.menu_item_action_right);
        menu.getListView().performItemClick(null, 0, 0);
        Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Item 0 asks for confirmation through an activity started for result. Answering RESULT_OK
        // is expected to empty both the conversation and the list.
        shadowOf(chat).receiveResult(ask, Activity.RESULT_OK, new Intent());
        waitFor(() -> conversation(b.getId()).getAllMsgCount() == 0 && ((ListView) chat.findViewById(R.id.lv_messages)).getCount() == 0);

        chatAs(b.getId());
        // B blacklists A while logged in as B and with B's id set in Configuration.
        Configuration.setUserId(b.getId());
        UserManager.getInstance().addToBlacklist(ACache.get(chat), a.getId());
        idle();
        chatAs(a.getId());
        // Once A is logged in again, the block is expected to close A's open chat.
        waitFor(chat::isFinishing);
    }

    @Test
    public void friendsComeFromTheServerAndASwipedOneIsUnfriended() throws Exception {
        JSONObject me = register("13800000901", "A"), b = register("13800000902", "B"), c = register("13800000903", "C");
        befriend(me, b);
        befriend(me, c);
        Configuration.setToken(me.getString("token"));
        signIn(user(me.getIntValue("id"), "A"));
        LinkmanActivity linkman = Robolectric.buildActivity(LinkmanActivity.class).setup().get();
        ListView list = (ListView) linkman.findViewById(R.id.lv_linkman);
        // Both friends added on the server are expected to load into the list.
        waitFor(() -> list.getCount() == 2);

        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals(1, api("user/FriendsChoose", me.getString("token")).getJSONArray("result").size());

        linkman.findViewById(R.id.tv_new_friend).performClick();
        assertEquals(NewFriendActivity.class.getName(), started(linkman));
        linkman.findViewById(R.id.tv_friend_label).performClick();
        assertEquals(TagListActivity.class.getName(), started(linkman));
    }

    @Test
    public void friendsAddedToATagAreSavedAndRemovedOnesLeaveIt() {
        User b = user(1002, "B");
        signIn(user(1001, "A"), b, user(1003, "C"));
        TagListActivity tags = Robolectric.buildActivity(TagListActivity.class).setup().get();
        ((ListView) tags.findViewById(R.id.lv_activities)).performItemClick(null, 1, 1);
        Intent family = shadowOf(tags).getNextStartedActivity();

        EditTagsActivity editor = Robolectric.buildActivity(EditTagsActivity.class, family).setup().get();
        GridView grid = (GridView) editor.findViewById(R.id.gv_edit_tag);
        idle();
        // The first cell's avatar is expected to open the friend picker for result.
        grid.getChildAt(0).findViewById(R.id.avatar).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        idle();
        ((ListView) picker.findViewById(R.id.lv_activities)).getChildAt(0).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // After picking the first friend, the grid is expected to hold 3 cells. Submitting is
        // expected to set B's friendstype to 2.
        assertEquals(3, grid.getCount());
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals(2, typeOf(editor, b));

        editor = Robolectric.buildActivity(EditTagsActivity.class, family).setup().get();
        GridView again = (GridView) editor.findViewById(R.id.gv_edit_tag);
        idle();
        // In a new editor, the test clicks the third cell's avatar and then the first cell's check
        // button before submitting. B's friendstype is then expected to be 0.
        again.getChildAt(2).findViewById(R.id.avatar).performClick();
        idle();
        again.getChildAt(0).findViewById(R.id.imgbtn_tag_edit_friend_check).performClick();
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals(0, typeOf(editor, b));
    }

    private static int typeOf(EditTagsActivity editor, User friend) {
        // Reads the friends saved in ACache and returns the type of the one equal to the given
        // user, or -1 if none matches.
        for (User user : UserManager.getInstance().getFriends(ACache.get(editor))) {
            if (user.equals(friend)) {
                return user.getFriendstype();
            }
        }
        return -1;
    }

    // ---- what the tests share: a user signed in on the device with friends, the chat screen, waiting

    static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {}
        public void onError(int code, String message) {}
        public void onProgress(int progress, String status) {}
    };

    static User user(int id, String name) {
        // Only the id and user name are set.
        User user = new User();
        user.setId(id);
        user.setUserName(name);
        return user;
    }

    /** Signs me in on the device: stored as the current user, friends cached, chat signed in. */
    static void signIn(User me, User... friends) {
        // The current user and Configuration's user id are set before the friends are cached and
        // the chat login is made.
        UserManager.getInstance().replaceCurrentUser(me);
        Configuration.setUserId(me.getId());
        // The friends are copied into an ArrayList before being saved.
        UserManager.getInstance().saveFriends(ACache.get(RuntimeEnvironment.getApplication()), new ArrayList<>(Arrays.asList(friends)));
        chatAs(me.getId());
    }

    static void chatAs(int id) {
        // Logs in with an empty password. Idling runs the callbacks the login posted to the main
        // looper.
        EMChatManager.getInstance().login(String.valueOf(id), "", NONE);
        idle();
    }

    /** A friend writes to the user, who is chat-signed-in again afterwards. */
    static void say(int friend, int to, String text) {
        // Acts as the friend, sends to the user and then logs back in as the user. After this
        // call, the user `to` is the one logged in.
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
        // Returns the controller so a test can pause, stop and restart the same screen.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.atv_send).performClick();
    }

    static EMConversation conversation(int peer) {
        // Conversations are keyed by the peer id as a string, the same form used for the login and
        // setReceipt.
        return EMChatManager.getInstance().getConversation(String.valueOf(peer));
    }

    /** Waits until the conversation holds count messages, the last one in the given state. */
    static void waitSent(int peer, int count, EMMessage.Status status) {
        // getAllMsgCount counts both sent and received messages, so count covers the whole
        // conversation.
        waitFor(() -> conversation(peer).getAllMsgCount() == count && conversation(peer).getLastMessage().status == status);
    }

    static String started(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call checks a different
        // start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs what is due on the main looper, frames included. */
    static void idle() {
        // Advances the main looper's clock by 50 ms and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) {
        // Allows up to 200 rounds, each of 50 ms simulated time and 20 ms real sleep. Looper tasks
        // and background threads both get time to progress, and the final assert fails if the
        // condition never held.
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
        // A request to user/Chudiansms, sent before registering.
        api("user/Chudiansms", null, "mobile", mobile, "type", "1");
        // The mobile number and password go as Base64. The result object holds the user's id and
        // token.
        return api("user/registerUser", null, "mobile", b64(mobile), "password", b64("secret1"), "userName", name)
                .getJSONObject("result");
    }

    static void befriend(JSONObject a, JSONObject b) throws Exception {
        // Friendship is added from both sides, each call made with the caller's own token.
        api("user/addFriends", a.getString("token"), "userId", b.getString("id"));
        api("user/addFriends", b.getString("token"), "userId", a.getString("id"));
    }

    static JSONObject api(String path, String token, String... pairs) throws Exception {
        // The body starts with the token when one is given, then each key=value pair. Only the
        // values are URL-encoded, and pairs must come in an even count.
        StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
        // Enabling output and writing the body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body is read as UTF-8 and parsed as one JSON object.
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static String b64(String text) {
        // Standard Base64 of the UTF-8 bytes.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
