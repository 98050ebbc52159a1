/*
 * Follows a friend's ring download behind a progress dialog. Percent updates move the dialog's
 * bar, while onProgress closes the dialog and shows request_failed. A ready file closes the dialog
 * and opens the clock setting for the RingWapper given at construction.
 */
package com.dorrodor.chudian.module.clock;

import android.app.ProgressDialog;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnDownloadListener;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.io.File;

/**
 * 下载订阅铃声，完成后打开闹钟设置
 */
class FriendsRingDownloadListener extends OnDownloadListener {
    final FriendsFragment fragment;

    final ProgressDialog dialog;

    final RingWapper wapper;

    FriendsRingDownloadListener(final FriendsFragment fragment,
                                final ProgressDialog dialog, final RingWapper wapper) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.wapper = wapper;
    }

    @Override
    protected void onProgress(int code) {
        dialog.dismiss();
        fragment.showToast(R.string.request_failed);
    }

    @Override
    protected void onFileReady(File result) {
        // The downloaded File is not read here; opening the setting needs only the stored
        // RingWapper.
        dialog.dismiss();
        fragment.openClockSetting(wapper);
    }

    @Override
    protected void onPercentReady(int percent) {
        dialog.setProgress(percent);
    }
}
