/*
 * Signs in a new user who has no friends, opens the ring picker and switches to the friends tab.
 * It waits for the share layout to show, clicks one share item and expects the success toast.
 */
package com.dorrodor.chudian.clock;

import static org.junit.Assert.assertTrue;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.clock.SelectRingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsInviteTest {

    @Test
    public void emptyFriendsRingsTabInvitesFriendsThroughTheShareService() throws Exception {
        ClockServer.signIn("clock-invite");
        SelectRingActivity activity = Robolectric.setupActivity(SelectRingActivity.class);
        activity.findViewById(R.id.tab_friends).performClick();
        // The null check comes first because the share layout may not be in the view tree when
        // polling starts.
        ClockServer.await(() -> activity.findViewById(R.id.share_layout_id) != null
                && activity.findViewById(R.id.share_layout_id).isShown());

        activity.findViewById(R.id.share_item_7).performClick();
        String shared = activity.getString(R.string.share_success);
        ClockServer.await(() -> ShadowToast.showedToast(shared));
        // await returns after 10 s even if the toast never appeared, so this assertion is what
        // fails the test.
        assertTrue(ShadowToast.showedToast(shared));
    }
}
