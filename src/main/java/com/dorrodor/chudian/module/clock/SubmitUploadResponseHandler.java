/*
 * Tracks an upload through the given progress dialog. Success shows a success toast, dismisses the
 * dialog and deletes the temporary files. Failure only toasts and dismisses, so the files are
 * kept.
 */
package com.dorrodor.chudian.module.clock;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorrodor.chudian.R;

import org.apache.http.Header;

class SubmitUploadResponseHandler extends AsyncHttpResponseHandler {
    final SubmitActivity activity;
    final ProgressDialog dialog;

    SubmitUploadResponseHandler(SubmitActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.showToast(activity.getString(R.string.submit_success));
        dialog.dismiss();

        activity.deleteTempFiles();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showToast(activity.getString(R.string.net_error));
        dialog.dismiss();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // The product is computed in long before the division, so large uploads do not overflow.
        // For example, 512 of 2048 bytes gives 51200/2048 = 25 percent.
        int percent = (int) (bytesWritten * 100 / totalSize);
        dialog.setProgress(percent);
    }
}
