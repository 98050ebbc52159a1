/*
 * Checks UserManager's current user and its friend store in ACache. Replacing the current user
 * twice, both times with sid 42, leaves the second one current. A friend added to the cache is
 * found by sid until it is removed, after which the lookup gives null.
 */
package com.dorrodor.chudian.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    @Test
    public void currentUserIsTheLastStoredAndFriendsAreKeptUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // Configuration is initialised with the application context before its user id is set to
        // 42, the same number as both stored users' sid.
        Configuration.init(context);
        Configuration.setUserId(42);
        UserManager manager = UserManager.getInstance();
        manager.replaceCurrentUser(user(42, "Old"));
        manager.replaceCurrentUser(user(42, "New"));
        assertEquals("New", manager.findCurrentUser().getUserName());

        ACache cache = ACache.get(context);
        // Friends go through the ACache passed in, so the add, the lookup and the removal must all
        // use the same cache.
        manager.addFriend(cache, user(7, "Ann"));
        assertEquals("Ann", manager.findFriendBySid(cache, 7).getUserName());
        manager.removeFriendBySid(cache, 7);
        assertNull(manager.findFriendBySid(cache, 7));
    }

    /**
     * Builds a User that carries only a sid and a name, which is all the current-user and friend
     * lookups here read.
     */
    private static User user(int sid, String name) {
        User user = new User();
        user.setSid(sid);
        user.setUserName(name);
        return user;
    }
}
