/*
 * Bridges a range-file HTTP download to an OnDownloadListener. A success passes the written file
 * on, and a failure or cancel deletes the target file if it exists. Byte progress is turned into a
 * whole-number percentage before it reaches the listener.
 */
package com.dorrodor.chudian.http;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class FileDownloadHandler extends RangeFileAsyncHttpResponseHandler {
    final HttpFactory factory;
    final OnDownloadListener listener;

    FileDownloadHandler(HttpFactory factory, File file, OnDownloadListener _listener) {
        super(file);
        this.factory = factory;
        listener = _listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        if (listener != null) {
            listener.onFileReady(file);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        if (file != null && file.exists()) file.delete();
        if (listener != null) listener.onProgress(statusCode);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Multiplying by 1.0 makes this a floating-point division, so it does not truncate to 0.
        // For example, 512 of 2048 bytes gives 0.25, times 100 gives 25. When totalSize is 0 the
        // result is not a usable number, so the check below sends no percentage in that case.
        int p = (int) (100 * (bytesWritten * 1.0 / totalSize));
        if (listener != null && totalSize > 0) listener.onPercentReady(p);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // delete the target file
        if (file != null && file.exists()) file.delete();
    }
}
