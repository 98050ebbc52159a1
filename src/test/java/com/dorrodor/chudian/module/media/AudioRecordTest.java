/*
 * Records with AudioRecordActivity for a set span of real time and checks what the screen offers
 * afterwards. A 5.6 s recording can be confirmed and returns, with RESULT_OK, a file path and a
 * length over 5000 ms. The file at that path starts with an MPEG audio frame header. A 0.6 s
 * recording hides confirm and shows delete, which removes the file and finishes the screen.
 */
package com.dorrodor.chudian.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrodor.chudian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest {

    /**
     * Clicks start, lets real time pass while idling the main looper every 50 ms so posted UI
     * updates run, then clicks start again to stop.
     */
    private AudioRecordActivity record(long millis) throws Exception {
        ActivityController<AudioRecordActivity> controller = Robolectric.buildActivity(AudioRecordActivity.class).setup();
        AudioRecordActivity activity = controller.get();
        activity.findViewById(R.id.start).performClick();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.start).performClick();
        return activity;
    }

    @Test
    public void confirmedRecordingIsAnMp3WithItsLength() throws Exception {
        AudioRecordActivity activity = record(5600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm).getVisibility());
        activity.findViewById(R.id.confirm).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getIntExtra("extra_result_voice_length", 0) > 5000);
        // Only the first two bytes are read, enough for the frame sync check.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(result.getStringExtra("extra_result_voice_path"))) {
            assertEquals(2, in.read(head));
        }
        // An MPEG audio frame starts with eleven set sync bits.
        assertEquals(0xFF, head[0] & 0xFF);
        // 8 bits from 0xFF plus the top 3 bits of this byte make the eleven.
        assertEquals(0xE0, head[1] & 0xE0);
    }

    @Test
    public void shortRecordingOffersOnlyDelete() throws Exception {
        AudioRecordActivity activity = record(600);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.confirm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
        // The path is read before delete so the check below can confirm the file is gone.
        String path = activity.filePath;
        activity.findViewById(R.id.delete).performClick();
        assertTrue(!new File(path).exists() && activity.isFinishing());
    }
}
