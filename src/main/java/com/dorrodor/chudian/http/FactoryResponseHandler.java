/*
 * Adapts the HTTP client's text callbacks to OnResponse for requests sent through
 * HttpFactory.request. A successful HTTP response is parsed into a Result and passed on, except
 * when its code is 1008, which forces a logout instead. The logout shows the server message,
 * deletes the user's push tag, clears the session, finishes all activities and starts the splash
 * screen. Failures are logged with the request path, and the status code is forwarded.
 */
package com.dorrodor.chudian.http;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dorrodor.chudian.app.ApplicationManager;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.module.personal.SplashActivity;
import com.dorrodor.chudian.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class FactoryResponseHandler extends TextHttpResponseHandler {
    final HttpFactory factory;
    final OnResponse response;
    final String path;

    FactoryResponseHandler(HttpFactory httpFactory, OnResponse response, String path) {
        this.factory = httpFactory;
        this.response = response;
        this.path = path;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.logInfoWithTag("HTTP","<-----success------>" + responseString);
        // With no OnResponse, as from HttpFactory.post, the body is only logged and the 1008
        // logout never runs.
        if (response != null) {
            final Result result = HttpParser.parseResult(responseString);
            if (result != null && result.getCode() == 1008) {
                Toast.makeText(ChuDianApplication.getInstance(), result.getMsg(), Toast.LENGTH_SHORT).show();
                //解除推送tag绑定
                List<String> tags = new ArrayList<String>();
                // The tag is built from the current user id, so it must be read before
                // clearSession resets the id to -1.
                tags.add("chudian_push_tag_tag_" + Configuration.getUserId());
                PushManager.delTags(ChuDianApplication.getInstance(), tags);
                Configuration.clearSession();
                ApplicationManager.getInstance().finishAll();
                // NEW_TASK is needed because the application context, not an activity, starts the
                // splash screen.
                ChuDianApplication.getInstance().startActivity(new Intent(ChuDianApplication.getInstance(), SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else
                response.onSuccess(statusCode, result);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        if (response != null) {
            Logger.logInfoWithTag("HTTP",path + "<--------error--" + statusCode + "---->" + responseString);
            response.onFailure(statusCode);
        }
    }
}
