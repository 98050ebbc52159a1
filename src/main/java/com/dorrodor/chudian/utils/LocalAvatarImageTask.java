/*
 * Decodes a local image in the background for the square clip view, halving its size until it is
 * about the screen's size. It first reads only the image's dimensions, picks a power-of-two
 * reduction from them, and then decodes the pixels. The bitmap is shown only when decoding worked
 * and the activity is not finishing.
 */
package com.dorrodor.chudian.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dorrodor.chudian.widget.clip.ClipSquareImageView;

/**
 * Decodes a local image off the UI thread, scaled down to about the screen's size, and shows it
 * in the clip view.
 */
public class LocalAvatarImageTask extends AsyncTask<Void, Void, Bitmap> {
    private final Activity activity;
    private final ClipSquareImageView imageView;
    private final String path;

    public LocalAvatarImageTask(Activity activity, ClipSquareImageView imageView, String path) {
        this.activity = activity;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int[] screen = UIUtil.getScreenSize(activity);
        options.inSampleSize = 1;
        // Uses ||, so it halves while either side stays at least the screen's: a 4000x3000 image
        // on a 1080x1920 screen stops at 2, giving 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= screen[0] || options.outHeight / (options.inSampleSize * 2) >= screen[1]) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The task can end after the screen closes.
        if (bitmap != null && !activity.isFinishing()) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
