package com.dorrodor.chudian.discovery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stub server as other phones reach it: users, their videos, praises and comments. */
final class Backend {
    static JSONObject post(User as, String path, Object... keysAndValues) {
        StubServer.ensureStarted();
        RequestParams params = new RequestParams();
        if (as != null) params.put("token", as.getToken());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!(keysAndValues[i + 1] instanceof File)) params.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
            else try {
                params.put((String) keysAndValues[i], (File) keysAndValues[i + 1]);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        final String[] body = new String[1];
        new SyncHttpClient().post("http://api.service.example/" + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String text) {
                body[0] = text;
            }

            @Override
            public void onFailure(int status, Header[] headers, String text, Throwable error) {
                body[0] = text;
            }
        });
        return JSON.parseObject(body[0]);
    }

    static User register(String name) throws Exception {
        String email = Base64.encodeToString((name + System.nanoTime() + "@example.com").getBytes(), Base64.NO_WRAP);
        return post(null, "user/registerUser", "email", email, "password", Base64.encodeToString("secret1".getBytes(), Base64.NO_WRAP),
                "userName", name, "male", true).getObject("result", User.class);
    }

    /** Registers a user and signs the app in as that user. */
    static User signIn(String name) throws Exception {
        User user = register(name);
        Configuration.setToken(user.getToken());
        Configuration.setUserId(user.getId());
        UserManager.getInstance().replaceCurrentUser(user);
        return user;
    }

    /** Publishes a short video with the given description; returns its id. */
    static int upload(User as, String desc) throws Exception {
        byte[] data = ("video " + desc).getBytes();
        File file = File.createTempFile("clip", ".mp4"), cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(data); }
        new FileOutputStream(cover).close();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        return post(as, "video/uploadVideo", "file", file, "cover", cover, "md5", md5, "desc", desc, "publicLevel", 1)
                .getJSONObject("result").getIntValue("id");
    }

    /** Lets the main looper run until the condition holds (replies come from loopj's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
