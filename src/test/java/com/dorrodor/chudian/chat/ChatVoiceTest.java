package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.*;
import android.widget.ListView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.message.ChatActivity;
import com.dorrodor.chudian.module.message.libs.VoicePlayClickListener;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {

    @Test
    public void heldVoiceIsSentAndPlaysWhileShortOrCancelledOnesAreNot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn(user(301, "A"), user(302, "B"));
        ChatActivity chat = openChat(user(302, "B")).get();
        chat.findViewById(R.id.aciv_toggle_voice).performClick();
        View talk = chat.findViewById(R.id.atv_expression_toggle);
        assertEquals(View.VISIBLE, talk.getVisibility());

        hold(talk, 0, 10);
        assertEquals(chat.getString(R.string.The_recording_time_is_too_short), ShadowToast.getTextOfLatestToast());
        hold(talk, 2, -50);
        hold(talk, 2, 10);
        waitSent(302, 1, EMMessage.Status.SUCCESS);
        VoiceMessageBody body = (VoiceMessageBody) conversation(302).getLastMessage().getBody();
        assertEquals(2, body.getLength());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(body.getLocalUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View row = ((ListView) chat.findViewById(R.id.lv_messages)).getChildAt(0).findViewById(R.id.id_recorder_container);
        row.performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        row.performClick();
        assertFalse(VoicePlayClickListener.isPlaying);
    }

    /** Presses the button, holds it for some seconds and lets go at y (negative: slid up off it). */
    private static void hold(View button, int seconds, int y) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }
}
