/*
 * Drives the clock tab's record-and-publish flow under Robolectric against the stub server. Before
 * each test a new user is registered, logged in and stored as the current user. Each test opens
 * MainActivity, taps a popup menu item and feeds that page's result back, then opens the
 * SubmitActivity that the main screen starts. The submit helper fills the description, picks a
 * level in VideoChoiceActivity and taps the send item. The tests then check the toast, the
 * server's list, a local Ring row or the copied files; background replies are awaited by idling
 * the main looper between short sleeps.
 */
package com.dorrodor.chudian.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.clock.SubmitActivity;
import com.dorrodor.chudian.module.clock.VideoChoiceActivity;
import com.dorrodor.chudian.module.general.ClipPhotoActivity;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.video.Contant;
import com.dorrodor.chudian.start.MainServices;
import com.duanqu.qupai.sdk.android.QupaiRecordActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** Video and audio rings: the record page's result, the submit screen, its levels and the upload. */
@RunWith(RobolectricTestRunner.class)
public class VideoRingTest {
    /**
     * The test application; its cache folder holds the head picture, the mp3 and the picked image
     * the tests write.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * SyncHttpClient runs the request on the calling thread, so the body is set before return; a
     * failed request leaves the slot null. The one-element array lets the anonymous handler hand
     * the body out.
     */
    static String post(String path, RequestParams params) {
        final String[] text = new String[1];
        new SyncHttpClient().post("http://api.service.example/" + path, params, new TextHttpResponseHandler() {
            public void onSuccess(int status, Header[] headers, String body) { text[0] = body; }
            public void onFailure(int status, Header[] headers, String body, Throwable error) { }
        });
        return text[0];
    }

    /** Signed in as a user with a head picture, as the submit screen asks. */
    @Before
    public void signIn() throws Exception {
        StubServer.ensureStarted();
        // The same params, with the picture added next, go to both registerUser and login; the
        // register reply is ignored.
        RequestParams params = new RequestParams("email", "dmrvRT7HEHquqQOpBX9db99=", "password", "c2VjcmV0MQ==", "userName", "video");
        params.put("headPic", file(app.getCacheDir() + "/head.png"));
        post("user/registerUser", params);
        String login = post("user/login", params);
        // The login body is unwrapped to its result and read as a User. Its token and id go into
        // Configuration and the user manager before the services bind, so the screens opened later
        // find a signed-in user.
        User user = HttpParser.getInstance().parseObject(HttpParser.parseResult(login).getResult(), User.class);
        Configuration.setToken(user.getToken());
        Configuration.setUserId(user.getId());
        UserManager.getInstance().replaceCurrentUser(user);
        MainServices.bind();
    }

    /**
     * Makes the parent folders, then writes the path's own text as content, so the file exists and
     * is non-empty; it is not an image or sound.
     */
    static File file(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(path.getBytes());
        }
        return new File(path);
    }

    /**
     * Runs the tasks already queued on the main looper, which delivers work posted back to the
     * main thread.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clock tab's menu item opens its page for a result; the page's result goes back to the main screen. */
    private Intent menuItem(MainActivity main, int id, Intent result) {
        main.findViewById(R.id.toggle_menu).performClick();
        // The menu opens as a popup window; the item is looked up in its content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        // With no result given, the recorder is built from the main screen's request and its own
        // result intent is used; otherwise the caller's intent is the page's reply. Either way it
        // returns to the main screen as RESULT_OK.
        if (result == null) {
            Activity record = Robolectric.buildActivity(QupaiRecordActivity.class, page.intent).setup().get();
            result = shadowOf(record).getResultIntent();
        }
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_OK, result);
        // Robolectric records activity starts for the whole app, so this picks up the screen the
        // main activity starts in answer to the result.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A new main screen on each call; the video item with no preset result makes the recorder
     * supply it.
     */
    private Intent recordVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return menuItem(main, R.id.layout_item_video, null);
    }

    private static SubmitActivity open(Intent intent) {
        return Robolectric.buildActivity(SubmitActivity.class, intent).setup().get();
    }

    /**
     * Order matters. The description is set first. The level page is built from the submit
     * screen's own request, one row is tapped and back pressed, and the code that page set goes
     * back with no data. Only then does the right menu item send.
     */
    private void submit(SubmitActivity submit, String desc, int levelItem) {
        ((EditText) submit.findViewById(R.id.text_upload_video_description)).setText(desc);
        submit.findViewById(R.id.view_upload_video_image).performClick();
        IntentForResult choice = shadowOf(submit).getNextStartedActivityForResult();
        VideoChoiceActivity levels = Robolectric.buildActivity(VideoChoiceActivity.class, choice.intent).setup().get();
        levels.findViewById(levelItem).performClick();
        levels.onBackPressed();
        shadowOf(submit).receiveResult(choice.intent, shadowOf(levels).getResultCode(), null);
        shadowOf(submit).clickMenuItem(R.id.menu_item_action_right);
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, idling the main looper each round; on timeout it
     * returns quietly and leaves the failure to the assertions that follow.
     */
    private static void waitForFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void recordedVideoOpensSubmitWithCopiedFiles() {
        Intent intent = recordVideo();
        assertEquals(0, intent.getIntExtra("type", -1));
        assertTrue(new File(Contant.FILE_DIR, intent.getStringExtra("path")).isFile());
        for (String name : intent.getStringArrayExtra("extra")) assertTrue(new File(Contant.FILE_DIR, name).isFile());
        assertEquals(0, new File(app.getFilesDir(), "qupai_draft").list().length);
        assertEquals("发布", open(intent).titleView.getText().toString());
    }

    @Test
    public void submittedVideoUploadsAndListsAsTheUsers() throws Exception {
        SubmitActivity submit = open(recordVideo());
        // A sample image is tapped before submitting; the tests use sample 1, 2 and 3 in turn.
        submit.findViewById(R.id.show_sample_image3).performClick();
        // layout_item2 is the level used in both upload tests; layout_item3, in the private test,
        // keeps the ring local.
        submit(submit, "morning ring", R.id.layout_item2);
        waitForFinish(submit);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stub server's list for this token must now contain the description, showing the
        // upload reached it.
        assertTrue(post("video/publishViedo", new RequestParams("token", Configuration.getToken())).contains("morning ring"));
    }

    @Test
    public void emptyDescriptionIsRefused() {
        SubmitActivity submit = open(recordVideo());
        submit.findViewById(R.id.show_sample_image1).performClick();
        submit(submit, "", R.id.layout_item2);
        // The toast is read right after the send click with no idling, so the refusal happens
        // within the click.
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateLevelSavesALocalRing() {
        SubmitActivity submit = open(recordVideo());
        submit.findViewById(R.id.show_sample_image2).performClick();
        submit(submit, "just mine", R.id.layout_item3);
        // The private level stores a Ring row with this rank. The first match must carry the
        // description and point res_url at an existing file. The submit screen must already be
        // finishing, with no wait, so the save happens within the click.
        List<Ring> rings = DataSupport.where("rank = ?", "-1000001").find(Ring.class);
        assertEquals("just mine", rings.get(0).getDescription());
        assertTrue(new File(rings.get(0).getRes_url()).isFile() && submit.isFinishing());
    }

    @Test
    public void confirmedAudioOpensSubmitInAudioModeAndUploads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File mp3 = file(app.getCacheDir() + "/voice.mp3");
        // The audio page is never opened; the test returns its own result carrying the mp3 path.
        // The main screen passes that path on to the submit screen with type 1.
        Intent intent = menuItem(main, R.id.layout_item_audio, new Intent().putExtra("extra_result_voice_path", mp3.getPath()));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals(mp3.getPath(), intent.getStringExtra("path"));
        SubmitActivity submit = open(intent);
        // The cover is picked from the gallery and cropped.
        submit.findViewById(R.id.show_upload_video_image).performClick();
        // Item 1 of the cover chooser leads to a gallery pick, as the next check confirms.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A decodable 200 by 200 PNG is written, because the crop page must show the picture
            // before it can be confirmed.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's uri goes back as the gallery's reply; the submit screen answers by
        // starting the crop page, read next.
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult clip = shadowOf(submit).getNextStartedActivityForResult();
        ClipPhotoActivity clipper = Robolectric.buildActivity(ClipPhotoActivity.class, clip.intent).setup().get();
        // the picture loads in the background; the user taps once it shows
        for (int i = 0; i < 200 && ((ImageView) clipper.findViewById(R.id.clipImageView)).getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The right menu item confirms the crop. Once the clipper finishes, its result code, with
        // no data, is handed to the submit screen.
        shadowOf(clipper).clickMenuItem(R.id.menu_item_action_right);
        waitForFinish(clipper);
        shadowOf(submit).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), null);
        submit(submit, "my voice", R.id.layout_item2);
        waitForFinish(submit);
        // As in the video upload, the server's list must now contain the description.
        assertTrue(post("video/publishViedo", new RequestParams("token", Configuration.getToken())).contains("my voice"));
    }
}
