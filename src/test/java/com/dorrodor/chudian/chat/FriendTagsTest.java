package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.message.*;
import com.dorrodor.chudian.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FriendTagsTest {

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
        grid.getChildAt(0).findViewById(R.id.avatar).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        idle();
        ((ListView) picker.findViewById(R.id.lv_activities)).getChildAt(0).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(3, grid.getCount());
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals(2, typeOf(editor, b));

        editor = Robolectric.buildActivity(EditTagsActivity.class, family).setup().get();
        GridView again = (GridView) editor.findViewById(R.id.gv_edit_tag);
        idle();
        again.getChildAt(2).findViewById(R.id.avatar).performClick();
        idle();
        again.getChildAt(0).findViewById(R.id.imgbtn_tag_edit_friend_check).performClick();
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals(0, typeOf(editor, b));
    }

    private static int typeOf(EditTagsActivity editor, User friend) {
        for (User user : UserManager.getInstance().getFriends(ACache.get(editor))) {
            if (user.equals(friend)) {
                return user.getFriendstype();
            }
        }
        return -1;
    }
}
