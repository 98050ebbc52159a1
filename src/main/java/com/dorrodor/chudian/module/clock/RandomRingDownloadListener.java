/*
 * Reports a ring download through the progress dialog it is given. Percent updates move the
 * dialog, and both endings dismiss it. The int-argument callback then shows a network-error toast,
 * and a ready file opens the clock settings. The file argument itself is never read here.
 */
package com.dorrodor.chudian.module.clock;

import android.app.ProgressDialog;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnDownloadListener;

import java.io.File;

class RandomRingDownloadListener extends OnDownloadListener {
    final RandomRingActivity activity;
    final ProgressDialog dialog;

    RandomRingDownloadListener(RandomRingActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onProgress(int error) {
        dialog.dismiss();
        activity.showToast(activity.getString(R.string.net_error));
    }

    @Override
    protected void onFileReady(File file) {
        dialog.dismiss();
        activity.openClockSetting();

    }

    @Override
    protected void onPercentReady(int percent) {
        dialog.setProgress(percent);
    }
}
