/*
 * Shows one picture full screen in a zoomable PhotoView. initViews picks the source: an existing
 * local file from the uri extra, taken from ImageCache or loaded by LoadLocalBigImgTask. Failing
 * that, it downloads the remotepath extra through EMChatManager into the local image folder while
 * a spinner dialog shows, and otherwise it shows the default image. BigImageClickListener handles
 * taps, and Back returns RESULT_OK only when imageChanged is set.
 */
package com.dorrodor.chudian.module.message;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.module.message.libs.ImageCache;
import com.dorrodor.chudian.module.message.libs.LoadLocalBigImgTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.dorrodor.chudian.R;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImage extends BottomActivity {

    ProgressDialog progressDialog;
    PhotoView photoView;
    int defaultImageRes = 2130903138;
    /**
     * 加载远程图像
     */
    String localPath;
    /**
     * 加载本地图像
     */
    Bitmap bitmap;
    private ProgressBar loadingBar;
    boolean imageChanged;

    /**
     * Shows a spinner dialog that an outside touch cannot dismiss, then downloads to the path from
     * getLocalImagePath; BigImageDownloadCallback receives this activity for when the download
     * ends.
     */
    private void downloadImage(String remotePath, Map<String, String> headers){
        String st1 = getResources().getString(2131296270);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(st1);
        progressDialog.show();
        // 从服务器上下载图片
        localPath = getLocalImagePath(remotePath);
        BigImageDownloadCallback fileDownloadListener = new BigImageDownloadCallback(this);
        EMChatManager.getInstance().downloadFile(remotePath, localPath, headers, fileDownloadListener);
    }

    @Override
    protected void initViews2() {

    }

    /**
     * Keeps only the part after the last slash, so a/b/c.jpg becomes the image folder plus /c.jpg,
     * and a name without a slash is used whole.
     */
    public String getLocalImagePath(String fileName){
        String path = null;
        if (fileName.contains("/")) {
            String param = fileName.substring(fileName.lastIndexOf("/") + 1);
            path = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + param;
        } else {
            path = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + fileName;
        }
        return path;
    }

    @Override
    protected int getStatusBarColor() {
        return 2131558412;
    }

    @Override
    protected void initViews() {
        photoView = (PhotoView) findViewById(R.id.image);
        loadingBar = (ProgressBar) findViewById(2131689761);

        defaultImageRes = getIntent().getIntExtra("default_image", 2130903138);
        Uri uri = getIntent().getParcelableExtra("uri");
        // getExtras() must not be null, so the starting intent has to carry at least one extra.
        String remotePath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");
        EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotePath);
        if(uri != null && new File(uri.getPath()).exists()){
            EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The local loader is bounded by a fixed 640 by 960 size.
            int screenWidth = 640;
            int screenHeight = 960;
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                LoadLocalBigImgTask task = new LoadLocalBigImgTask(this, uri.getPath(), photoView, loadingBar, screenWidth, screenHeight);
                // executeOnExecutor exists only from API 11, so older systems fall back to
                // execute().
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
        } else if (remotePath != null) {// 下载图片
            EMLog.d("ShowBigImage", "download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            // The share-secret header is sent only when a non-empty secret was given.
            if(!TextUtils.isEmpty(secret)){
                maps.put("share-secret", secret);
            }
            downloadImage(remotePath, maps);
        } else {
            photoView.setImageResource(defaultImageRes);
        }
        photoView.setOnClickListener(new BigImageClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968652;
    }

    @Override
    public void onBackPressed() {
        if (imageChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
