/* Stand-in for the Alibaba SDK's FailureCallback: told that a service call failed. */
package com.alibaba.sdk.android.callback;

public interface FailureCallback {
    void onFailure(int code, String message);
}
