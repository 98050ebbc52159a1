package com.dorrodor.chudian.clock;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.config.Configuration;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Setup for the clock tests: users signed in on the stub server, calls made as the signed-in user, waits. */
final class ClockServer {

    static JSONObject call(String path, RequestParams params) {
        StubServer.ensureStarted();
        if (Configuration.getToken() != null) params.put("token", Configuration.getToken());
        final String[] reply = new String[1];
        new SyncHttpClient().post("http://api.service.example/" + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                reply[0] = body;
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable e) {
                reply[0] = body;
            }
        });
        return JSON.parseObject(reply[0]);
    }

    /** Signs a user in with a third-party id, on the server and in the app. */
    static void signIn(String thirdId) {
        JSONObject user = call("user/loginThirdId", new RequestParams("thirdid", thirdId, "platname", "QQ")).getJSONObject("result");
        Configuration.setToken(user.getString("token"));
        Configuration.setUserId(user.getIntValue("id"));
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
        }
    }
}
