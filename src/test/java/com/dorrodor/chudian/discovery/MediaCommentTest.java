/*
 * Checks the comment list on the video detail screen. A talker posts 16 comments on a maker's
 * video, and the fan who opens the page first sees 15. Scrolling to the bottom loads the 16th. A
 * blank comment must bring up no dialog. A real comment, and a reply to the first comment, must
 * each add a row and show up in the server's listing with the expected fields.
 */
package com.dorrodor.chudian.discovery;

import static com.dorrodor.chudian.discovery.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaCommentTest {

    private static JSONArray comments(User as, int videoId) {
        // Asks for up to 50 comments from the start, reading the commentPra array of the first
        // data entry.
        return Backend.post(as, "video/praiseComment", "videoId", videoId, "start", 1, "size", 50)
                .getJSONObject("result").getJSONArray("data").getJSONObject(0).getJSONArray("commentPra");
    }

    @Test
    public void olderCommentsAtTheBottomThenACommentAndAReply() throws Exception {
        User maker = Backend.register("Maker"), talker = Backend.register("Talker");
        int id = Backend.upload(maker, "dusk");
        for (int i = 0; i < 16; i++) Backend.post(talker, "video/commenReply", "videoId", id, "contents", "word " + i);
        User me = Backend.signIn("Fan");
        MediaDetailActivity page = Robolectric.buildActivity(MediaDetailActivity.class,
                new Intent().putExtra("videoId", id)).setup().get();
        ListView list = (ListView) page.findViewById(R.id.commentListView);
        // The first page holds 15 comments; scrolling far past the end reaches the bottom and
        // loads the 16th.
        waitFor(() -> list.getCount() == 15);
        ScrollView scroll = (ScrollView) page.findViewById(R.id.scrollView);
        scroll.scrollTo(0, 1000000);
        waitFor(() -> list.getCount() == 16);

        EditText input = (EditText) page.findViewById(R.id.input);
        View send = page.findViewById(R.id.commentButton);
        page.findViewById(R.id.shareButton).performClick();
        input.setText("   ");
        send.performClick();
        // Three spaces count as blank, so no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("nice shot");
        send.performClick();
        // Both the list and the server must reach 17, so the check covers the screen and the
        // stored comment.
        waitFor(() -> list.getCount() == 17 && comments(me, id).size() == 17);
        // Index 16 is the last entry, which is the fan's comment.
        JSONObject mine = comments(me, id).getJSONObject(16);
        assertEquals("nice shot", mine.getString("contents"));
        assertEquals(me.getId(), mine.getIntValue("usdrid"));
        // The input layout is hidden once the comment is sent.
        assertEquals(View.GONE, page.findViewById(R.id.layout_input).getVisibility());

        // Clicking row 0 makes the next send a reply to the first comment.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        input.setText("thanks");
        send.performClick();
        waitFor(() -> list.getCount() == 18 && comments(me, id).size() == 18);
        JSONObject reply = comments(me, id).getJSONObject(17);
        // The reply is stored with type 2, with layerId set to the talker's id and layer set to
        // the id of comment 0.
        assertEquals(2, reply.getIntValue("type"));
        assertEquals(talker.getId(), reply.getIntValue("layerId"));
        assertEquals(comments(me, id).getJSONObject(0).getIntValue("id"), reply.getIntValue("layer"));
    }
}
