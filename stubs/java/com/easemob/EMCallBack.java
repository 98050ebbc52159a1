/* Stand-in for the EaseMob chat SDK's EMCallBack: progress and outcome of a send, login or download. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
