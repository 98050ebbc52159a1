/* Stand-in for Qupai's QupaiService: the recorder service the app gets from AlibabaSDK.getService (see QupaiServiceImpl). */
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public interface QupaiService {
    void initRecord(VideoSessionCreateInfo info);
    void addMusic(int id, String name, String uri);
    void showRecordPage(Activity activity, int requestCode, boolean fromImport, FailureCallback callback);
    void deleteDraft(Context context, Intent data);
}
