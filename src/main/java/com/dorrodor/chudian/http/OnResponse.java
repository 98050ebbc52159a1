/*
 * Receives HttpFactory replies: onSuccess gets the parsed Result for an HTTP success other than
 * code 1008, and onFailure gets the HTTP status.
 */
package com.dorrodor.chudian.http;

public interface OnResponse {
    /* 请求成功 */
    void onSuccess(int statusCode, Result result);

    /* 请求失败 */
    void onFailure(int statusCode);
}
