/*
 * Exercises the app's HTTP layer against the stub server. Each test builds loopj RequestParams,
 * posts through HttpFactory or HttpRequest, and parses the Result with HttpParser into the app's
 * beans. Replies arrive on the main looper, so call and waitFor idle that looper until a callback
 * fills a one-slot array. The session lives in Configuration: the Before method clears the token,
 * and register stores the newest account's token and id. Calls after a register therefore run as
 * that account, as the friend and love-tree tests rely on.
 */
package com.dorrodor.chudian.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.bean.SexLifeData;
import com.dorrodor.chudian.model.bean.Timeline;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app's requests (HttpFactory, HttpRequest, HttpParser and its beans) against the stub backend, one test per family. */
@RunWith(RobolectricTestRunner.class)
public class StubServerRequestsTest {
    /**
     * Appended to each generated phone number, so accounts registered in the same millisecond
     * window still get different numbers.
     */
    private static int serial;
    private static final HttpParser parser = HttpParser.getInstance();

    @Before
    public void startServer() {
        // Configuration is re-initialised and its token cleared before every test, so no session
        // carries over between tests.
        StubServer.ensureStarted();
        Configuration.init(RuntimeEnvironment.getApplication());
        Configuration.setToken("");
    }

    @Test
    public void registeredUserLogsInWithTheRightPasswordOnly() throws Exception {
        User alice = register("Alice");
        // Clearing the token makes the login calls anonymous.
        Configuration.setToken("");

        Result wrong = call("user/login", login(alice.getPhoneNo(), "wrong-pass"));
        assertEquals(1003, wrong.getCode());
        assertEquals("密码错误", wrong.getMsg());
        User user = parser.parseObject(call("user/login", login(alice.getPhoneNo(), "secret1")).getResult(), User.class);
        assertEquals(alice.getId(), user.getId());
        assertEquals("Alice", user.getUserName());
        // A fresh login must issue a new non-empty token that differs from the one returned at
        // registration.
        assertTrue(user.getToken().length() > 0 && !user.getToken().equals(alice.getToken()));
    }

    @Test
    public void acceptedFriendRequestMakesFriends() throws Exception {
        User bob = register("Bob");
        User alice = register("Alice");
        // The friend request is sent as the last registered user, to the account registered first.
        assertEquals(0, call("user/addFriends", params("userId", bob.getId())).getCode());

        // Switching to the recipient's token shows the pending request with state 1; accepting
        // sets state 2, and the requester then appears in the friend list.
        Configuration.setToken(bob.getToken());
        User request = parser.parseArray(call("user/getFriends", new RequestParams()).getResult(), User.class).get(0);
        assertEquals(alice.getId(), request.getId());
        assertEquals(1, request.getStateId());
        assertEquals(0, call("user/upStateId", params("friendsUserid", alice.getId(), "stateId", 2)).getCode());
        User friend = parser.parseArray(call("user/FriendsChoose", new RequestParams()).getResult(), User.class).get(0);
        assertEquals("Alice", friend.getUserName());
        assertEquals(2, friend.getStateId());
    }

    @Test
    public void uploadedVideoIsListedAndItsCommentReadBack() throws Exception {
        User alice = register("Alice");
        File video = file("video.mp4", "not really a video");
        // The description is URL-encoded and sent with the file's md5; the listing below must
        // return it decoded.
        RequestParams upload = params("desc", URLEncoder.encode("早安", "utf-8"), "md5", Utils.getFileMd5(video), "publicLevel", 2);
        upload.put("file", video);
        upload.put("cover", file("cover.jpg", "cover"));
        final int[] status = {0};
        // A raw loopj handler is used here to capture the HTTP status: positive on success and
        // negated on failure, so waitFor stops on either.
        HttpFactory.getInstance().postWithHandler("video/uploadVideo", upload, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] body) { status[0] = code; }

            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable error) { status[0] = -code; }
        });
        waitFor(() -> status[0] != 0);
        assertEquals(200, status[0]);

        // start 1 and size 20 ask for the first page; with one upload, the total size and total
        // page count must both be 1.
        Result mine = call("video/publishViedo", params("start", 1, "size", 20));
        RingWapper ring = parser.parseArray(mine.getData(), RingWapper.class).get(0);
        assertEquals(1, mine.getTotalSize());
        assertEquals(1, mine.getTotalPage());
        assertEquals("早安", ring.getDescription());
        assertEquals(alice.getId(), ring.getUserId());

        register("Bob");
        Result[] posted = new Result[1];
        // The comment is posted as the newly registered second user, so the author name read back
        // is that user's.
        HttpRequest.postComment(ring.getId(), -1, -1, -1, "好听", reply(posted));
        waitFor(() -> posted[0] != null);
        Result[] read = new Result[1];
        HttpRequest.getMediaComments(ring.getId(), 1, 15, reply(read));
        waitFor(() -> read[0] != null);
        // Comments come back as a JSON array whose first element holds the thread under
        // commentPra, itself a JSON array string that is parsed into Comment beans.
        String thread = new JSONArray(read[0].getData()).getJSONObject(0).getString("commentPra");
        Comment comment = parser.parseArray(thread, Comment.class).get(0);
        assertEquals("好听", comment.getContents());
        assertEquals("Bob", comment.getName());
    }

    @Test
    public void devicesLoveTreeAndSexLifeRecords() throws Exception {
        // The device-name list is fetched with null params, and its first entry must be the stub
        // server's first product name.
        List<String> names = parser.parseArray(call("device/getCoding", null).getResult(), String.class);
        assertEquals("LVD-01", names.get(0));

        User bob = register("Bob");
        register("Alice");
        // The love event goes from the last registered user to the first; reading that user's tree
        // gives the target as userName2 and an integral equal to loveValue.
        assertEquals(0, call("lovetree/addLove", params("userId", bob.getId(), "loveEvent", 3)).getCode());
        Result tree = call("lovetree/queryTree", params("userId", bob.getId(), "start", 1, "size", 20));
        Timeline event = parser.parseArray(tree.getData(), Timeline.class).get(0);
        assertEquals(3, event.getLoveEvent());
        assertEquals("Bob", event.getUserName2());
        assertEquals(event.getLoveValue(), event.getIntegral());

        // timelong is in milliseconds: 7 * 60000 = 420000 must come back as 7 minutes.
        Result record = call("model/add-sex-lifes", params("time", "2024-05-01 22:10:00", "timelong", 7 * 60000));
        SexLifeData data = parser.parseObject(record.getResult(), SexLifeData.class);
        assertTrue(data.getDesc().contains("“小强人”"));
        assertEquals(7f, data.getMinute(), 0.01f);
    }

    @Test
    public void uploadedAvatarIsServedBackAndUnknownPathIsNotFound() throws Exception {
        User alice = register("Alice");
        FileUtil.createDirectories();
        final File[] got = new File[1];
        final int[] error = {0};
        // The listener stores the file on success and any status passed to onProgress; the test
        // reads a nonzero status as the error code, 404 for the unknown path.
        OnDownloadListener listener = new OnDownloadListener() {
            @Override
            protected void onFileReady(File file) { got[0] = file; }

            @Override
            protected void onProgress(int status) { error[0] = status; }
        };
        HttpFactory.getInstance().download(alice.getHeadPic(), listener);
        waitFor(() -> got[0] != null);
        // The served avatar must hold exactly the bytes written at registration.
        assertArrayEquals("avatar".getBytes(), Files.readAllBytes(got[0].toPath()));

        HttpFactory.getInstance().download("avatar/nobody.jpg", listener);
        waitFor(() -> error[0] != 0);
        assertEquals(404, error[0]);
    }

    /** Registers a new user the way the register screens do (sms code first, then the multipart form) and keeps its session. */
    private static User register(String name) throws Exception {
        // The number is 139 followed by eight digits: the clock's last six millisecond digits
        // times 100 plus the serial. For example, remainder 123456 and serial 1 give 12345601, so
        // the number is 13912345601.
        String mobile = String.format("139%08d", (System.currentTimeMillis() % 1000000) * 100 + ++serial);
        Result[] sms = new Result[1];
        HttpRequest.sendSms(mobile, true, 1, reply(sms));
        waitFor(() -> sms[0] != null);
        // The sms reply's result must be a code of at least four characters.
        assertTrue(sms[0].getResult().length() >= 4);
        RequestParams params = login(mobile, "secret1");
        params.put("userName", name);
        params.put("male", true);
        params.put("headPic", file("avatar.jpg", "avatar"));
        // Registration reuses the login fields, adds name, gender and the avatar file, and parses
        // the returned user.
        User user = parser.parseObject(call("user/registerUser", params).getResult(), User.class);
        // Storing the new token and id makes every later call run as this user.
        Configuration.setToken(user.getToken());
        Configuration.setUserId(user.getId());
        return user;
    }

    private static RequestParams login(String mobile, String password) {
        // Mobile and password are sent Base64-encoded; Base64.DEFAULT also appends a trailing
        // newline.
        return params("mobile", Base64.encodeToString(mobile.getBytes(), Base64.DEFAULT),
                "password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "languageType", 1);
    }

    private static RequestParams params(Object... keyValues) {
        RequestParams params = new RequestParams();
        // Arguments are read as key, value pairs, so the count must be even, and every value is
        // sent as its string form.
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        return params;
    }

    private static File file(String name, String text) throws Exception {
        // Files are written to the app's cache dir, and a second call with the same name
        // overwrites the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private static Result call(String path, RequestParams params) {
        Result[] out = new Result[1];
        HttpFactory.getInstance().postWithResponse(path, params, reply(out));
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static OnResponse reply(final Result[] out) {
        return new OnResponse() {
            @Override
            public void onSuccess(int statusCode, Result result) { out[0] = result; }

            @Override
            public void onFailure(int statusCode) { throw new AssertionError("HTTP failure " + statusCode); }
        };
    }

    /** loopj answers on the main looper: idle it until the reply is in (at most 10 s). */
    private static void waitFor(BooleanSupplier done) {
        // Each round runs what is due on the main looper, then sleeps 10 ms to give the loopj
        // worker time to post its reply; the final check fails with a message if the condition
        // never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }
}
