package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.message.*;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChatVideoTest {

    @Test
    public void chosenVideoIsSentWithThumbnailAndPlaysForTheFriend() throws Exception {
        User a = user(501, "A"), b = user(502, "B");
        signIn(a, b);
        ChatActivity chat = openChat(b).get();
        chat.findViewById(R.id.aciv_toggle_more).performClick();
        ((GridView) chat.findViewById(R.id.gv_more)).performItemClick(null, 2, 2);
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectVideoActivity.class.getName(), choose.getComponent().getClassName());
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[4096]);
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()).putExtra("dur", 12500));
        waitSent(502, 1, EMMessage.Status.SUCCESS);
        VideoMessageBody body = (VideoMessageBody) conversation(502).getLastMessage().getBody();
        assertEquals(12, body.getLength());
        assertTrue(new File(body.getLocalThumb()).exists());

        signIn(b, a);
        ChatActivity friendChat = openChat(a).get();
        ImageView thumbnail = (ImageView) ((ListView) friendChat.findViewById(R.id.lv_messages)).getChildAt(0).findViewById(R.id.image);
        waitFor(thumbnail::hasOnClickListeners);
        thumbnail.performClick();
        Intent play = shadowOf(friendChat).getNextStartedActivity();
        ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
        waitFor(() -> new File(play.getStringExtra("localpath")).exists());
        assertEquals(play.getStringExtra("localpath"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }
}
