/*
 * Builds two users on the stub server who add each other as friends. The owner uploads a ring
 * video, and the picker subscribes to it. As the picker, the ring list must show the default ring
 * first and the subscribed one second. Choosing the subscribed ring must open the clock setting
 * with that ring, after its file is cached. After unsubscribing, a new visit must show only the
 * default ring.
 */
package com.dorrodor.chudian.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.clock.ClockSettingActivity;
import com.dorrodor.chudian.module.clock.SelectRingActivity;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.RefreshMenuListView;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class PickRingTest {

    @Test
    public void subscribedRingFollowsTheDefaultOneAndIsDownloadedBeforeTheClockSetting() throws Exception {
        ClockServer.signIn("clock-ring-picker");
        // The picker's id is kept because the next sign-in replaces the user id and token held in
        // Configuration.
        int picker = Configuration.getUserId();
        ClockServer.signIn("clock-ring-owner");
        // This call is made as the owner; the reverse friendship is added as the picker further
        // down.
        ClockServer.call("user/addFriends", new RequestParams("userId", picker));
        // The md5 is computed from the same bytes that are sent as the file.
        RequestParams upload = new RequestParams("desc", "wake up", "publicLevel", 2, "md5", Utils.encode("ring video"));
        upload.put("file", new ByteArrayInputStream("ring video".getBytes("UTF-8")), "ring.mp4");
        upload.put("cover", new ByteArrayInputStream(new byte[]{1}), "cover.png");
        // The video id and the owner's id are both read while the owner is still signed in.
        int videoId = ClockServer.call("video/uploadVideo", upload).getJSONObject("result").getIntValue("id"), owner = Configuration.getUserId();
        ClockServer.signIn("clock-ring-picker");
        ClockServer.call("video/order", new RequestParams("videoId", videoId));
        ClockServer.call("user/addFriends", new RequestParams("userId", owner));
        FileUtil.initDefaultRing(RuntimeEnvironment.getApplication());

        SelectRingActivity activity = Robolectric.setupActivity(SelectRingActivity.class);
        final ListView list = ((RefreshMenuListView) activity.findViewById(R.id.refresh_list)).getListView();
        // The count includes footer views, so 2 plus the footers means exactly two rings.
        ClockServer.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_title);
        assertEquals(activity.getString(R.string.default_ring_name), first.getText().toString());
        ClockServer.await(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // await can time out without failing, so visibility is asserted again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());

        // Position 1 is the subscribed ring; no row view is passed, and the listener gets position
        // 1 and id 1.
        list.performItemClick(null, 1, 1);
        ClockServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), setting.getComponent().getClassName());
        RingWapper ring = (RingWapper) setting.getSerializableExtra("ringWapper");
        assertEquals(videoId, ring.getId());
        // A non-null cached file shows the ring was downloaded before the setting screen was
        // started.
        assertNotNull(FileUtil.findCachedFile(ring.getResUrl()));

        // a later visit asks the server again rather than keeping the cached page
        ClockServer.call("video/unsubscribe", new RequestParams("videoId", videoId));
        ListView again = ((RefreshMenuListView) Robolectric.setupActivity(SelectRingActivity.class).findViewById(R.id.refresh_list)).getListView();
        // Only the default ring is left, so the count must drop to 1 plus the footers.
        ClockServer.await(() -> again.getAdapter().getCount() == 1 + again.getFooterViewsCount());
        assertEquals(1 + again.getFooterViewsCount(), again.getAdapter().getCount());
    }
}
