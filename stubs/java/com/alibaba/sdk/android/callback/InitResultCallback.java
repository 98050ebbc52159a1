/* Stand-in for the Alibaba SDK's InitResultCallback: told how AlibabaSDK.asyncInit ended. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback extends FailureCallback {
    void onSuccess();
}
