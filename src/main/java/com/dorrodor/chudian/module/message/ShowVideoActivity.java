/*
 * Plays a chat video, using the local file when it already exists and otherwise downloading it to
 * that path first. initData picks the branch, and the download reports back through this
 * activity's EMCallBack methods, which may run off the UI thread and so post to it before touching
 * views.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a video message: its local file, or the file once downloaded there from the remote path.
 * Extras: localpath, secret, remotepath.
 */
public class ShowVideoActivity extends BottomActivity implements EMCallBack {
    VideoView videoView;
    private ProgressBar progressBar;
    /**
     * Target file for both playing and downloading, set once in initData.
     */
    private String localPath;

    @Override
    protected void initViews2() {
    }

    @Override
    protected void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        localPath = getIntent().getStringExtra("localpath");
        // Only an existing file plays at once; otherwise the spinner shows while the file
        // downloads.
        if (localPath != null && new File(localPath).exists()) {
            play();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Map<String, String> headers = new HashMap<>();
            // The share-secret header is sent only when a secret extra was given.
            if (getIntent().getStringExtra("secret") != null) {
                headers.put("share-secret", getIntent().getStringExtra("secret"));
            }
            EMChatManager.getInstance().downloadFile(getIntent().getStringExtra("remotepath"), localPath, headers, this);
        }
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_show_video;
    }

    /**
     * Hides the spinner and plays with standard media controls; it is called only once the file is
     * on disk.
     */
    private void play() {
        progressBar.setVisibility(View.GONE);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(localPath);
        videoView.start();
    }

    @Override
    public void onSuccess() {
        // The download callback can come on another thread, and views may only be touched on the
        // UI thread.
        runOnUiThread(this::play);
    }

    @Override
    public void onError(int code, String message) {
        // A failed download shows a toast and closes the screen rather than leaving the spinner
        // up.
        runOnUiThread(() -> {
            showToast(getString(R.string.video_download_fail));
            finish();
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
