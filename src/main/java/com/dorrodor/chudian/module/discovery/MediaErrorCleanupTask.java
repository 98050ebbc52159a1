/*
 * Background task that deletes the cached file at the path given as the first execute argument.
 * The player error handler uses it, and a missing file is skipped.
 */
package com.dorrodor.chudian.module.discovery;

import android.os.AsyncTask;

import java.io.File;

class MediaErrorCleanupTask extends AsyncTask<String, Integer, Void> {
    final MediaErrorListener errorListener;
    MediaErrorCleanupTask(MediaErrorListener errorListener){
        this.errorListener = errorListener;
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
