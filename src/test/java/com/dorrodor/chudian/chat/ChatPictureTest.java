package com.dorrodor.chudian.chat;

import static com.dorrodor.chudian.chat.ChatTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.message.*;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class ChatPictureTest {

    @Test
    public void picturesFromGalleryAndCameraAreSentAndTheFriendDownloadsTheBigOne() throws Exception {
        User a = user(401, "A"), b = user(402, "B");
        signIn(a, b);
        ChatActivity chat = openChat(b).get();
        chat.findViewById(R.id.aciv_toggle_more).performClick();
        GridView grid = (GridView) chat.findViewById(R.id.gv_more);
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        grid.performItemClick(null, 1, 1);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitSent(402, 2, EMMessage.Status.SUCCESS);

        signIn(b, a);
        ChatActivity friendChat = openChat(a).get();
        ImageView thumbnail = (ImageView) ((ListView) friendChat.findViewById(R.id.lv_messages)).getChildAt(0).findViewById(R.id.iv_sendPicture);
        waitFor(thumbnail::hasOnClickListeners);
        thumbnail.performClick();
        Intent show = shadowOf(friendChat).getNextStartedActivity();
        assertNotNull(show.getStringExtra("remotepath"));
        ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class, show).setup().get();
        waitFor(() -> ((ImageView) big.findViewById(R.id.image)).getDrawable() != null);
    }

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
