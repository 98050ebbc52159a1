/*
 * Download callback for the full-size picture. Every method posts its work to the UI thread with
 * runOnUiThread before touching the activity's photo view, progress dialog and local path.
 */
package com.dorrodor.chudian.module.message;

import android.graphics.Bitmap;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.message.libs.ImageCache;
import com.dorrodor.chudian.module.message.libs.ImageUtils;
import com.easemob.EMCallBack;

/**
 * The big picture's download: its progress in the dialog, then the picture (or the default one).
 */
class BigImageDownloadCallback implements EMCallBack {
    final ShowBigImage activity;

    BigImageDownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(() -> {
            // Decodes the downloaded file scaled to fit 640 by 960 rather than at full size.
            Bitmap bitmap = ImageUtils.decodeScaleImage(activity.localPath, 640, 960);
            // A file that cannot be decoded falls back to the default picture and is not cached.
            if (bitmap == null) {
                activity.photoView.setImageResource(activity.defaultImageRes);
            } else {
                activity.photoView.setImageBitmap(bitmap);
                // Cached under the local path, so later views of the same file can skip decoding.
                ImageCache.getInstance().put(activity.localPath, bitmap);
            }
            // The dialog closes on success as well as on error.
            activity.progressDialog.dismiss();
        });
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            activity.photoView.setImageResource(activity.defaultImageRes);
        });
    }

    @Override
    public void onProgress(int progress, String status) {
        // Appends the percent to the downloading text, so 42 shows that text followed by 42%.
        activity.runOnUiThread(() -> activity.progressDialog.setMessage(activity.getString(R.string.downloading_big_image) + progress + "%"));
    }
}
