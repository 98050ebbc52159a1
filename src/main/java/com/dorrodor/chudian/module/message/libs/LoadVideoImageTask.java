package com.dorrodor.chudian.module.message.libs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;

import java.io.File;

/**
 * Loads a video message's thumbnail into its row; a tap then plays the video. A missing thumbnail
 * of a received or failed message is fetched again. Arguments: local thumbnail path, thumbnail
 * url, view, activity, message, adapter.
 */
public class LoadVideoImageTask extends AsyncTask<Object, Void, Bitmap> {
    String thumbnailPath;
    ImageView imageView;
    Activity activity;
    EMMessage message;
    BaseAdapter adapter;
    Bitmap thumbnail;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        imageView = (ImageView) args[2];
        activity = (Activity) args[3];
        message = (EMMessage) args[4];
        adapter = (BaseAdapter) args[5];
        return new File(thumbnailPath).exists() ? ImageUtils.decodeScaleImage(thumbnailPath, 120, 120) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            thumbnail = bitmap;
            ImageCache.getInstance().put(thumbnailPath, bitmap);
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new ShowVideoClickListener(this));
        } else if (message.status == EMMessage.Status.FAIL || message.direct == EMMessage.Direct.RECEIVE) {
            new FetchVideoMessageTask(this).execute();
        }
    }
}
