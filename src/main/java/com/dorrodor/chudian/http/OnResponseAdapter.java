/*
 * No-op OnResponse, so a caller can override just the callback it needs.
 */
package com.dorrodor.chudian.http;

public class OnResponseAdapter implements OnResponse {
    @Override
    public void onSuccess(int statusCode, Result result) {
    }

    @Override
    public void onFailure(int statusCode) {
    }
}
