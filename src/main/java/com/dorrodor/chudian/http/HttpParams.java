/*
 * Builds the form parameter sets used by HttpRequest; each method returns a new RequestParams
 * holding only the keys it puts.
 */
package com.dorrodor.chudian.http;

import com.loopj.android.http.RequestParams;

public class HttpParams {

    public static RequestParams videoParams(int id) {
        RequestParams params = new RequestParams();
        params.put("videoId", id);
        return params;
    }

    public static RequestParams pageParams(int start, int size) {
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("size", size);
        return params;
    }

    public static RequestParams videoPageParams(int id, int start, int size) {
        RequestParams params = new RequestParams();
        params.put("videoId", id);
        params.put("start", start);
        params.put("size", size);
        return params;
    }


    /**
     * When layers is -1 neither layers nor commentUid is sent, otherwise both are; for example (5,
     * 0, 9, 2, "hi") yields videoId 5, layers 2, commentUid 9 and contents hi.
     */
    public static RequestParams commentParams(int videoId, int parentId, int uid, int layers, String content) {
        RequestParams params = new RequestParams();
        params.put("videoId", videoId);
        if (layers != -1) {
            params.put("layers", layers);
            params.put("commentUid", uid);
        }
        params.put("contents", content);
        return params;
    }

    public static RequestParams smsParams(String mobile,boolean isChina , int type) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("type", type);
        // languageType is 1 for China and 2 otherwise; when a token is stored, HttpFactory.request
        // puts languageType again under the same key from the isInChina setting.
        params.put("languageType", isChina ? 1 : 2);
        return params;
    }

    public static RequestParams idParams(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        return params;
    }
}
