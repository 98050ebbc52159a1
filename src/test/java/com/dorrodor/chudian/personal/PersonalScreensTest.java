/*
 * Runs the personal screens against users made on the StubServer through Backend. Each test signs
 * in a fresh user, opens a screen with Robolectric, acts on its views, menu or dialogs, and waits
 * with Backend.waitFor for replies arriving on loopj's threads. Where an action changes server
 * data, the test then queries the server with Backend.post to confirm it.
 */
package com.dorrodor.chudian.personal;

import static com.dorrodor.chudian.personal.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.personal.EditProfileActivity;
import com.dorrodor.chudian.module.personal.FeedbackActivity;
import com.dorrodor.chudian.module.personal.MineDeviceActivity;
import com.dorrodor.chudian.module.personal.MineMediaActivity;
import com.dorrodor.chudian.module.personal.NewFriendActivity;
import com.dorrodor.chudian.module.personal.ProfileActivity;
import com.dorrodor.chudian.module.personal.TimelineActivity;
import com.dorrodor.chudian.module.personal.UserDetailActivity;
import com.dorrodor.chudian.widget.RefreshMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameEditedInProfileReachesServerAndScreen() throws Exception {
        User me = Backend.signIn("Old");
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("Old", text(profile, R.id.name));
        profile.findViewById(R.id.name_layout).performClick();
        // The profile starts the editor for a result. The same intent builds the editor, and the
        // editor's result is handed back through receiveResult.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.activity_edit_profile_content)).setText("New Name");
        shadowOf(editor).clickMenuItem(R.id.menu_item_action_right);
        assertTrue(editor.isFinishing());
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> "New Name".equals(text(profile, R.id.name)));
        // userInfoRing confirms the server stored the new name, not just the screen.
        JSONObject stored = Backend.post(me.getToken(), "user/userInfoRing", "userId", me.getId());
        assertEquals("New Name", stored.getJSONObject("result").getString("userName"));
    }

    @Test
    public void myMediaListsTheUploadAndSwipeDeletesIt() throws Exception {
        User me = Backend.signIn("Ann");
        File video = File.createTempFile("ring", ".mp4");
        Files.write(video.toPath(), "ring".getBytes());
        // MD5 of the uploaded bytes as 32 lowercase hex digits, zero-padded by %032x.
        String md5 = String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest("ring".getBytes())));
        // The same temp file is sent as both video and cover.
        Backend.post(me.getToken(), "video/uploadVideo", "file", video, "cover", video, "desc", "dawn", "md5", md5, "publicLevel", 1);
        MineMediaActivity media = Robolectric.setupActivity(MineMediaActivity.class);
        ListView list = ((RefreshMenuListView) media.findViewById(R.id.listview)).getListView();
        // Waits until the first row shows the upload's description "dawn".
        waitFor(() -> list.getChildCount() > 1 && "dawn".equals(((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText()));
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // After the deletion the listing query answers with code 2012.
        assertEquals(2012, Backend.post(me.getToken(), "video/publishViedo", "start", 1, "size", 20).getIntValue("code"));
    }

    @Test
    public void myDevicesShowTheRegisteredLamps() throws Exception {
        Backend.signIn("Dee");
        // A registered lamp saved locally is expected as the single row on the devices screen.
        new RegInfo("lamp", RegInfo.REG, "AA:BB:CC:DD:EE:01").save();
        MineDeviceActivity devices = Robolectric.setupActivity(MineDeviceActivity.class);
        LinearLayout rows = (LinearLayout) devices.findViewById(R.id.inner_content);
        waitFor(() -> rows.getChildCount() == 1);
    }

    @Test
    public void newFriendRequestIsAccepted() throws Exception {
        User me = Backend.signIn("Ivy");
        User bo = Backend.register("Bo");
        // Bo's friend request to Ivy is the one entry the new-friend list shows.
        Backend.post(bo.getToken(), "user/addFriends", "userId", me.getId());
        NewFriendActivity requests = Robolectric.setupActivity(NewFriendActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.friend_listview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Bo", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        list.getChildAt(0).findViewById(R.id.button_action).performClick();
        // The accept action asks for confirmation; the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Button state = (Button) list.getChildAt(0).findViewById(R.id.button_action);
        waitFor(() -> requests.getString(R.string.state_accept).equals(state.getText().toString()));
        // FriendsChoose then returns one friend for Ivy.
        assertEquals(1, Backend.post(me.getToken(), "user/FriendsChoose").getJSONArray("result").size());
    }

    @Test
    public void userDetailOfAFriendOpensTheirTimelineWhichPages() throws Exception {
        User me = Backend.signIn("Kai");
        User other = Backend.register("Lu");
        // Requests in both directions make the detail screen show mutual follow.
        Backend.post(other.getToken(), "user/addFriends", "userId", me.getId());
        Backend.post(me.getToken(), "user/addFriends", "userId", other.getId());
        // 24 love events are added; the timeline shows 20 rows first and 25 after paging.
        for (int i = 0; i < 24; i++) Backend.post(me.getToken(), "lovetree/addLove", "userId", other.getId(), "loveEvent", 2);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("userId", other.getId())).setup().get();
        waitFor(() -> "Lu".equals(text(detail, R.id.name)));
        assertEquals(detail.getString(R.string.state_mutual_follow), text(detail, R.id.user_detail_state));
        detail.findViewById(R.id.user_detail_dick).performClick();
        TimelineActivity timeline = Robolectric.buildActivity(TimelineActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) timeline.findViewById(R.id.lv_list);
        waitFor(() -> rows.getAdapter().getCount() == 20);
        // One simulated second passes before scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The scroll listener is read by reflection and called directly. First item 10 with 10
        // visible out of 20 reaches the end, and the idle state then asks for the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(rows, "mOnScrollListener");
        scroll.onScroll(rows, 10, 10, 20);
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows.getAdapter().getCount() == 25);
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsSent() throws Exception {
        Backend.signIn("Fay");
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // With both fields empty the first toast asks for content; with content only it asks for a
        // contact. Only with both fields filled does the screen send and finish.
        shadowOf(feedback).clickMenuItem(R.id.menu_item_action_right);
        assertEquals(feedback.getString(R.string.enter_proposal_content), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.activity_feedback_description_edit)).setText("More rings");
        shadowOf(feedback).clickMenuItem(R.id.menu_item_action_right);
        assertEquals(feedback.getString(R.string.enter_proposal_contact), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.activity_feedback_contact_edit)).setText("fay@example.com");
        shadowOf(feedback).clickMenuItem(R.id.menu_item_action_right);
        waitFor(feedback::isFinishing);
    }
}
