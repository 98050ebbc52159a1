/*
 * Deletes a cached media file on a background thread, taking the path from the first execute
 * argument and skipping a missing file.
 */
package com.dorrodor.chudian.module.discovery;

import android.os.AsyncTask;

import java.io.File;

class MediaCleanupTask extends AsyncTask<String, Integer, Void> {
    final MediaDetailActivity activity;
    MediaCleanupTask(MediaDetailActivity activity){
        this.activity = activity;
    }

    protected Void doInBackground(String... params) {
        String cacheFilePath = params[0];
        File file = new File(cacheFilePath);
        if(file.exists()){
            file.delete();
        }
        return null;
    }
}
