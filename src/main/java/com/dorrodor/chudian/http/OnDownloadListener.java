/*
 * Callbacks for HttpFactory.download; onPercentReady is optional, and it is called with 100 when a
 * cached file is served.
 */
package com.dorrodor.chudian.http;

import java.io.File;

public abstract class OnDownloadListener {
    /* 文件准备好 */
    protected abstract void onFileReady(File file);

    /* 下载进度 */
    protected abstract void onProgress(int progress);

    protected void onPercentReady(int percent) {
    }
}
