/*
 * Checks the path from the media detail screen to the list of users who praised a video. Two
 * videos are uploaded, and two other accounts praise only one of them. A fresh account then opens
 * each video. The unpraised one must toast and start nothing. The praised one must start the
 * praise list, whose rows are checked for count, order and the user page each row opens.
 */
package com.dorrodor.chudian.discovery;

import static com.dorrodor.chudian.discovery.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;
import com.dorrodor.chudian.module.discovery.PraiseListActivity;
import com.dorrodor.chudian.module.personal.UserDetailActivity;
import com.dorrodor.chudian.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PraiseListTest {

    /**
     * Opens the detail screen for a video and blocks until the author name is shown, so the praise
     * data has loaded before the bottom bar is clicked; it expects the uploader to be named Maker.
     */
    private static MediaDetailActivity open(int videoId) throws Exception {
        MediaDetailActivity page = Robolectric.buildActivity(MediaDetailActivity.class,
                new Intent().putExtra("videoId", videoId)).setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.nameText)).getText().toString().equals("Maker"));
        return page;
    }

    @Test
    public void whoPraisedOpensFromTheDetailPageAndNoneGivesAToast() throws Exception {
        User maker = Backend.register("Maker"), ann = Backend.register("Ann"), bob = Backend.register("Bob");
        int liked = Backend.upload(maker, "liked"), quiet = Backend.upload(maker, "quiet");
        Backend.post(ann, "video/userPraise", "videoId", liked);
        Backend.post(bob, "video/userPraise", "videoId", liked);
        Backend.signIn("Fan");

        MediaDetailActivity page = open(quiet);
        // The bottom bar is the entry to the praise list; with zero praises it must only toast.
        page.findViewById(R.id.bottomBar).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.empty_praise), ShadowToast.getTextOfLatestToast());

        page = open(liked);
        page.findViewById(R.id.bottomBar).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PraiseListActivity.class.getName(), intent.getComponent().getClassName());
        PraiseListActivity users = Robolectric.buildActivity(PraiseListActivity.class, intent).setup().get();
        ListView rows = ((RefreshListView) users.findViewById(R.id.listView)).getListView();
        // The list adapter also counts footer views, so they are subtracted; 2 data rows are
        // expected, one per praising account.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);
        // Row 0 holds the account that praised second, so the list shows the newest praise first.
        assertEquals("Bob", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.nameText)).getText().toString());

        // Position 1 is the earlier praiser, whose id must be passed as the userId extra to the
        // user page.
        rows.performItemClick(null, 1, 0);
        Intent user = shadowOf(users).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(ann.getId(), user.getIntExtra("userId", -1));
    }
}
