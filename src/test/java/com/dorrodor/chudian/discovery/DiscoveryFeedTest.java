/*
 * Checks the discovery tab's feed. A maker publishes seven clips, a viewer signs in, and a
 * one-item first page is stored in ACache beforehand. After opening the main activity on the
 * discovery tab, the cached item shows first. The server's page then replaces it with clips 6 down
 * to 1. A scroll to the bottom loads clip 0, and clicking the first cell opens the detail screen
 * with that video's id.
 */
package com.dorrodor.chudian.discovery;

import static com.dorrodor.chudian.discovery.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.start.MainServices;
import com.dorrodor.chudian.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFeedTest {

    private static String description(GridView grid, int position) {
        // Builds the cell at the given position from the adapter and reads its title text, with no
        // layout needed.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void cachedPageFirstThenTheHallAndTheNextPageAtTheBottom() throws Exception {
        User maker = Backend.register("Maker");
        int[] ids = new int[7];
        // ids follow upload order, so the newest clip's id is ids[6].
        for (int i = 0; i < 7; i++) ids[i] = Backend.upload(maker, "clip " + i);
        Backend.signIn("Viewer");
        // The "kept" description lets the test tell the cached page apart from anything the server
        // returns.
        ACache.get(RuntimeEnvironment.getApplication()).put("key_discovery_page_one",
                "{\"code\":0,\"result\":{\"totolSize\":1,\"data\":[{\"id\":1,\"description\":\"kept\"}]}}");
        MainServices.bind();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = main.get();
        ((TabWidget) host.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // Running pending transactions now makes the discovery fragment and its view exist for the
        // lookup below.
        host.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) host.getSupportFragmentManager().findFragmentByTag("发现").getView().findViewById(R.id.gridView);
        assertEquals("kept", description(grid, 0));
        // A server page holds six items, newest first, so clip 6 heads it and clip 0 is left for
        // the next page.
        waitFor(() -> grid.getCount() == 6 && description(grid, 0).equals("clip 6"));

        // Selecting the last cell brings it into view, but the grid's scroll listener has to be
        // called by hand with the idle state to ask for the next page.
        grid.setSelection(5);
        waitFor(() -> grid.getLastVisiblePosition() == 5);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid, "mOnScrollListener"))
                .onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> grid.getCount() > 6);
        // Position 6 holds the oldest clip, clip 0, from the second page.
        assertEquals("clip 0", description(grid, 6));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first cell is clip 6, so its video id must match ids[6].
        assertEquals(ids[6], opened.getIntExtra("videoId", -1));
        // The activity is taken through pause, stop and destroy so it is shut down when the test
        // ends.
        main.pause().stop().destroy();
    }
}
