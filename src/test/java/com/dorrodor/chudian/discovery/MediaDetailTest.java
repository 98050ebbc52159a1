/*
 * Drives the media detail screen end to end against the backend helpers. A second account uploads
 * one video, and the screen is opened on its id. The test then checks the author name, description
 * and praise count, toggles praise twice, subscribes, starts playback and opens the author's page.
 * Each UI step is checked against the server's own numbers through praisers and the
 * subscribed-video list. Last, the screen is opened with no id.
 */
package com.dorrodor.chudian.discovery;

import static com.dorrodor.chudian.discovery.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;
import com.dorrodor.chudian.module.personal.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {

    /**
     * Posts the praise-list request as the given user and returns the count stored under the
     * result's totolSize field, with the key spelled as the response uses it.
     */
    private static int praisers(User as, int videoId) {
        return Backend.post(as, "video/praiseList", "videoId", videoId).getJSONObject("result").getIntValue("totolSize");
    }

    @Test
    public void showsTheVideoPraisesTwiceToNoneSubscribesAndPlays() throws Exception {
        User maker = Backend.register("Maker");
        int id = Backend.upload(maker, "sunrise");
        User me = Backend.signIn("Fan");
        MediaDetailActivity page = Robolectric.buildActivity(MediaDetailActivity.class,
                new Intent().putExtra("videoId", id)).setup().get();
        TextView name = (TextView) page.findViewById(R.id.nameText), count = (TextView) page.findViewById(R.id.praiseCountText);
        // The screen loads its data asynchronously, so the name view is polled until the author's
        // name arrives before any other view is read.
        waitFor(() -> name.getText().toString().equals("Maker"));
        assertEquals("sunrise", ((TextView) page.findViewById(R.id.descriptionText)).getText().toString());
        assertEquals("赞(0)", count.getText().toString());

        TextView praise = (TextView) page.findViewById(R.id.praiseButton);
        praise.performClick();
        // The count label changes right after the click, before the server confirms; the following
        // waitFor checks that the server total catches up.
        assertEquals("赞(1)", count.getText().toString());
        waitFor(() -> praisers(me, id) == 1);
        praise.performClick();
        assertEquals("赞(0)", count.getText().toString());
        waitFor(() -> praisers(me, id) == 0);

        TextView order = (TextView) page.findViewById(R.id.orderButton);
        order.performClick();
        // Subscribing is confirmed first by the button switching to the cancel text, then by the
        // subscribed-video list, whose first entry must be this video.
        waitFor(() -> order.getText().toString().equals(page.getString(R.string.cancel_subscribe)));
        assertEquals(id, Backend.post(me, "video/orderedVideoPage").getJSONObject("result").getJSONArray("data")
                .getJSONObject(0).getIntValue("id"));

        page.findViewById(R.id.layout_loading_cover).performClick();
        VideoView video = (VideoView) page.findViewById(R.id.videoView);
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        // Playback fetches the file to a local path, and its size must equal the length of the
        // text "video sunrise", i.e. 13 bytes.
        assertEquals("video sunrise".length(), new File(shadowOf(video).getVideoPath()).length());

        name.performClick();
        Intent author = shadowOf(page).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(maker.getId(), author.getIntExtra("userId", -1));

        // Without a videoId extra the screen must finish at once and show the load-failure toast.
        MediaDetailActivity none = Robolectric.buildActivity(MediaDetailActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(page.getString(R.string.message_load_media_fail), ShadowToast.getTextOfLatestToast());
    }
}
