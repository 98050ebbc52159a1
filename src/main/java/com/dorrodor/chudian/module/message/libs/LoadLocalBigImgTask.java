/*
 * Decodes a local picture off the main thread, scaled by ImageUtils to still cover width x height,
 * then caches it under its path and shows it in the photo view. The spinner is shown before
 * decoding and hidden when it ends, whether or not a bitmap came back.
 */
package com.dorrodor.chudian.module.message.libs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

/**
 * Decodes a local picture within width x height off the main thread, with the spinner showing,
 * then shows and caches it.
 */
public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadLocalBigImgTask(Activity activity, String path, PhotoView photoView, ProgressBar progressBar, int width, int height) {
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the spinner appears while decoding.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Halves the size while both halved sides still cover width x height; gives null when the
        // file can't be decoded.
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        // On a failed decode nothing is cached and the photo view keeps what it showed.
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
