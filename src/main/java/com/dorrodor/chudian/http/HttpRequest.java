/*
 * Names each server call: every method builds its parameters with HttpParams and posts to a fixed
 * endpoint path through the shared HttpFactory, handing the reply to the caller's OnResponse.
 * praiseVideo sends without any callback.
 */
package com.dorrodor.chudian.http;

import com.loopj.android.http.RequestParams;

public class HttpRequest {
    /**
     * Captured once at class load; HttpFactory.getInstance returns the same object after its first
     * call, so this is the one instance used everywhere.
     */
    private static HttpFactory factory = HttpFactory.getInstance();

    /* 用户点赞 */
    public static void praiseVideo(int videoId) {
        RequestParams params = HttpParams.videoParams(videoId);
        factory.post("video/userPraise", params);
    }

    /**
     * layers -1 omits both layers and commentUid, as HttpParams.commentParams decides.
     */
    public static void postComment(int videoId, int parentId, int uid, int layers, String content, OnResponse response) {
        RequestParams params = HttpParams.commentParams(videoId, parentId, uid, layers, content);
        factory.postWithResponse("video/commenReply", params, response);
    }

    /**
     * The pushId argument is sent under the videoId key.
     */
    public static void getMediaComments(int pushId, int start, int size, OnResponse response) {
        RequestParams params = HttpParams.videoPageParams(pushId, start, size);
        factory.postWithResponse("video/praiseComment", params, response);
    }

    public static final void getRecentPraises(int start, int size, OnResponse response) {
        RequestParams params = HttpParams.pageParams(start, size);
        factory.postWithResponse("video/userPraisevideo", params, response);
    }

    public static void getMediaDetail(int videoId, OnResponse response) {
        RequestParams params = HttpParams.idParams(videoId);
        factory.postWithResponse("video/getVideo", params, response);
    }

    public static void getCoding(OnResponse response) {
        // With null parameters HttpFactory adds no token or languageType;
        // BluetoothServiceConnection calls this when the device service connects.
        factory.postWithResponse("device/getCoding", null, response);
    }

    public static void sendSms(String tel, boolean isChina, int type, OnResponse response) {
        RequestParams params = HttpParams.smsParams(tel, isChina, type);
        factory.postWithResponse("user/Chudiansms", params, response);
    }

    public static void getPraiseList(int videoId, int start, int size, OnResponse response) {
        RequestParams params = HttpParams.videoPageParams(videoId, start, size);
        factory.postWithResponse("video/praiseList", params, response);
    }

    public static void getComments(int start, int size, OnResponse response) {
        RequestParams params = HttpParams.pageParams(start, size);
        factory.postWithResponse("video/viedoComment", params, response);
    }
}
