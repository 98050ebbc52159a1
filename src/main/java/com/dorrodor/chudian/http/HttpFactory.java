/*
 * Single shared wrapper around one AsyncHttpClient that posts form requests to the API server and
 * downloads files from the file server. Requests with parameters get the stored token and a
 * languageType added, then go out with a FactoryResponseHandler, or with the caller's own handler
 * in postWithHandler. Tags set on request handles let cancelRequests drop calls in flight.
 */
package com.dorrodor.chudian.http;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.Logger;

import java.io.File;

public class HttpFactory {
    private static HttpFactory instance;
    private AsyncHttpClient client = new AsyncHttpClient();

    private HttpFactory() {
        // Connect and response timeouts are 20000 ms each, and at most 10 connections run at once.
        client.setConnectTimeout(1000 * 20);
        client.setResponseTimeout(1000 * 20);
        client.setMaxConnections(10);
    }

    public static final synchronized HttpFactory getInstance() {
        if (instance == null) {
            synchronized (HttpFactory.class) {
                if (instance == null) {
                    instance = new HttpFactory();
                }
            }
        }
        return instance;
    }

    public void cancelRequests(String key) {
        // Cancels every request tagged with key, interrupting those already running; downloads are
        // tagged with their url, so passing a url cancels its download.
        client.cancelRequestsByTAG(key, true);
    }

    public void post(String url, RequestParams param) {
        request(null, url, param, null);
    }

    /**
     * Adds the same parameters as request but sends the caller's handler directly, so the 1008
     * logout in FactoryResponseHandler does not apply here.
     */
    public void postWithHandler(String url, RequestParams param, AsyncHttpResponseHandler responseHandler){
        if (param != null && !TextUtils.isEmpty(Configuration.getToken())) {
            param.put("token", "" + Configuration.getToken());
            int languageType = 1;//中文
            if (!Configuration.getBoolean("isInChina", true))
                languageType = 2;//英文

            param.put("languageType", languageType);
        }
        client.post("http://api.service.example/".concat(url), param, responseHandler);
    }

    public void postWithResponse(String url, RequestParams param, OnResponse response) {
        request(null, url, param, response);
    }

    public void download(final String url, final OnDownloadListener listener) {
        // A cached copy is served at once, calling onFileReady and then onPercentReady(100) with
        // no network call; otherwise the file is fetched into the path FileUtil derives from the
        // url.
        String filePath = FileUtil.findCachedFile(url);
        if (filePath == null) {
            File file = new File(FileUtil.getFilePath(url));
            RequestHandle handle = client.get("http://file.service.example/" + url, new FileDownloadHandler(this, file, listener));
            handle.setTag(url);
        } else {
            if (listener != null) {
                listener.onFileReady(new File(filePath));
                listener.onPercentReady(100);
            }
        }
    }

    public void request(String tag, String url, RequestParams param, OnResponse response) {
        // Token and languageType are added only when params exist and the token is non-empty, so
        // getCoding's null params and a cleared session send neither; languageType is 1 unless the
        // isInChina setting is false, then 2.
        if (param != null && !TextUtils.isEmpty(Configuration.getToken())) {
            param.put("token", "" + Configuration.getToken());
            int type = 1;//中文
            if (!Configuration.getBoolean("isInChina", true))
                type = 2;//英文

            param.put("languageType", type);
        }
        Logger.logInfo("post url === " + "http://api.service.example/".concat(url));
        RequestHandle handle = client.post("http://api.service.example/".concat(url), param, new FactoryResponseHandler(this, response, url));
        // post and postWithResponse pass a null tag, so requests made through them cannot be
        // cancelled by tag.
        if (tag != null) handle.setTag(tag);

    }


}
