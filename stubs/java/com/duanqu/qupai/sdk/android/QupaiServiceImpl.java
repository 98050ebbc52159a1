/*
 * Stand-in for Qupai's QupaiService implementation (the Alibaba stand-in hands it out for QupaiService): its record page
 * is QupaiRecordActivity, which records nothing and returns placeholder files; deleteDraft deletes those files.
 */
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

import java.io.File;

public class QupaiServiceImpl implements QupaiService {

    @Override
    public void initRecord(VideoSessionCreateInfo info) {
    }

    @Override
    public void addMusic(int id, String name, String uri) {
    }

    @Override
    public void showRecordPage(Activity activity, int requestCode, boolean fromImport, FailureCallback callback) {
        activity.startActivityForResult(new Intent(activity, QupaiRecordActivity.class), requestCode);
    }

    @Override
    public void deleteDraft(Context context, Intent data) {
        Bundle result = data.getBundleExtra(QupaiRecordActivity.RESULT);
        new File(result.getString("path")).delete();
        for (String thumbnail : result.getStringArray("thumbnail")) new File(thumbnail).delete();
    }
}
