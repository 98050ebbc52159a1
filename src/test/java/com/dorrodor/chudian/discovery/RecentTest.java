/*
 * Verifies the recent-comment and recent-praise screens. An owner uploads a video, and another
 * account comments on it and praises it. Each screen must list that one entry, open the other
 * account's page on a row click and open the video from the row's inner view. With the active
 * network then removed, both screens are built again without waiting. Both must still show the
 * same first row at once.
 */
package com.dorrodor.chudian.discovery;

import static com.dorrodor.chudian.discovery.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.discovery.CommentActivity;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;
import com.dorrodor.chudian.module.discovery.PraiseActivity;
import com.dorrodor.chudian.module.personal.UserDetailActivity;
import com.dorrodor.chudian.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    /**
     * Builds the given screen and, if asked, waits for exactly one data row, footer views
     * excluded. It then clicks row 0, checks that a user page starts and that the row shows the
     * name Fan, and returns the row so callers can click its inner views. With wait false, the row
     * must already exist when setup returns.
     */
    private static View firstRow(Class<? extends Activity> screen, boolean wait) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView rows = ((RefreshListView) activity.findViewById(R.id.listView)).getListView();
        if (wait) waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        rows.performItemClick(row, 0, 0);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("Fan", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        return row;
    }

    /**
     * Clicks a view inside a row and returns the videoId extra of the detail screen it started, or
     * -1 if that extra is absent; the activity is taken from the view's context.
     */
    private static int videoOpenedBy(View part) {
        part.performClick();
        Intent video = shadowOf((Activity) part.getContext()).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), video.getComponent().getClassName());
        return video.getIntExtra("videoId", -1);
    }

    @Test
    public void recentCommentsAndPraisesFromTheServerThenFromTheCache() throws Exception {
        User me = Backend.signIn("Owner");
        int id = Backend.upload(me, "mine");
        User fan = Backend.register("Fan");
        Backend.post(fan, "video/commenReply", "videoId", id, "contents", "love it");
        Backend.post(fan, "video/userPraise", "videoId", id);

        View comment = firstRow(CommentActivity.class, true);
        assertEquals("love it", ((TextView) comment.findViewById(R.id.cv_message_comment)).getText().toString());
        assertEquals(id, videoOpenedBy(comment.findViewById(R.id.message_comment_item)));
        View praise = firstRow(PraiseActivity.class, true);
        assertEquals(id, videoOpenedBy(praise.findViewById(R.id.message_praise_item)));

        // Clearing the active network info makes the device look offline, so the second pass must
        // come up without reaching the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        firstRow(CommentActivity.class, false);
        firstRow(PraiseActivity.class, false);
    }
}
