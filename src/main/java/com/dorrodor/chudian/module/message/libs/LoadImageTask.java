package com.dorrodor.chudian.module.message.libs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;

import java.io.File;

/**
 * Loads a chat picture's thumbnail (for a sent picture, from the picture itself) into its row;
 * a tap then opens the big picture. A received picture whose thumbnail failed is fetched again.
 * Arguments: thumbnail path, local full-size path, remote path, chat type, view, activity,
 * message.
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
    String thumbnailPath;
    String localFullSizePath;
    String remotePath;
    ImageView imageView;
    Activity activity;
    EMMessage message;
    Bitmap thumbnail;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        remotePath = (String) args[2];
        imageView = (ImageView) args[4];
        activity = (Activity) args[5];
        message = (EMMessage) args[6];
        if (new File(thumbnailPath).exists()) {
            return ImageUtils.decodeScaleImage(thumbnailPath, 160, 160);
        } else if (message.direct == EMMessage.Direct.SEND) {
            return ImageUtils.decodeScaleImage(localFullSizePath, 160, 160);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            thumbnail = bitmap;
            imageView.setImageBitmap(bitmap);
            ImageCache.getInstance().put(thumbnailPath, bitmap);
            imageView.setClickable(true);
            imageView.setOnClickListener(new ShowBigImageClickListener(this));
        } else if (message.status == EMMessage.Status.FAIL) {
            new Thread(new FetchMessageRunnable(this)).start();
        }
    }
}
