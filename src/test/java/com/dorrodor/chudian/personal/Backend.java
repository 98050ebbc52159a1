/*
 * Test helpers that reach the StubServer over HTTP and sign the app in. post starts the server,
 * retrying while the port is held, and builds a form from alternating key and value arguments. It
 * returns the reply parsed as JSON, whether the request succeeded or failed. register creates an
 * email user through post. signIn also stores that user's token, id and record in the app. waitFor
 * pumps the main looper while loopj's threads deliver replies.
 */
package com.dorrodor.chudian.personal;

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
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stub server as another phone reaches it, and the app signed in as a user made there. */
public class Backend {
    public static JSONObject post(String token, String path, Object... keysAndValues) throws Exception {
        // Up to 121 attempts, one second apart; the failure of attempt 121, at i == 120, is
        // rethrown.
        for (int i = 0; ; i++) {
            try {
                StubServer.ensureStarted();
                break;
            } catch (IllegalStateException busy) { // another build's tests hold port 80 for a while
                if (i == 120) throw busy;
                Thread.sleep(1000);
            }
        }
        RequestParams params = new RequestParams();
        // A null token leaves the token field out, as register does.
        if (token != null) params.put("token", token);
        // Arguments alternate key and value. A File is sent as an upload, anything else as
        // String.valueOf, so 1 becomes "1" and true becomes "true". An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof File) params.put((String) keysAndValues[i], (File) keysAndValues[i + 1]);
            else params.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        // A one-element array lets the anonymous handler pass the body back; SyncHttpClient calls
        // the handler before post returns.
        final String[] body = new String[1];
        new SyncHttpClient().post("http://api.service.example/" + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String text) {
                body[0] = text;
            }

            @Override
            public void onFailure(int status, Header[] headers, String text, Throwable error) {
                // The failure body is kept too, so callers read error replies as JSON.
                body[0] = text;
            }
        });
        return JSON.parseObject(body[0]);
    }

    public static String b64(String text) {
        // With Base64.DEFAULT the encoding ends in a newline.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    /** A user who joined by email with password "secret1"; the reply carries the token. */
    public static User register(String name) throws Exception {
        // The lowercased name, the nanosecond clock and the domain make a new email on each call.
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        return post(null, "user/registerUser", "email", b64(email), "password", b64("secret1"), "userName", name, "male", true)
                .getObject("result", User.class);
    }

    public static User signIn(String name) throws Exception {
        User user = register(name);
        // The token, id and current user are stored so screens opened next act as this user.
        Configuration.setToken(user.getToken());
        Configuration.setUserId(user.getId());
        UserManager.getInstance().replaceCurrentUser(user);
        return user;
    }

    /** Lets the main looper run until the condition holds (replies come from loopj's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s. A last idle then runs callbacks posted during the
        // final sleep before the assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
