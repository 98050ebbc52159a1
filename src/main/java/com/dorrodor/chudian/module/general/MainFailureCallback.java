/*
 * Alibaba SDK failure callback that ignores the code and message and shows a fixed string resource
 * as a toast on MainActivity.
 */
package com.dorrodor.chudian.module.general;

import com.alibaba.sdk.android.callback.FailureCallback;

class MainFailureCallback
        implements FailureCallback {
    final MainActivity activity;

    MainFailureCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onFailure(int i, String s) {
        activity.showToast(activity.getString(2131296908));
    }
}
