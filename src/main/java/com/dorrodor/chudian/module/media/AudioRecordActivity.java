/*
 * Records a voice clip to an MP3 file in Constants.cacheDir and returns its path and length to the
 * caller. One button toggles recording. While it runs, a background thread posts message 1 to a
 * handler every 100 ms, and the volatile recording flag ends that thread. After stopping, the
 * confirm button appears only for clips longer than 5000 ms; confirm sets the result and finishes,
 * while back and delete remove the file first. A PermissionEvent from EventBus shows a toast and
 * presses the start button again.
 */
package com.dorrodor.chudian.module.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Constants;
import com.dorrodor.chudian.model.event.PermissionEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecordActivity extends Activity {

    private TextView statusText;
    private VisualEffectSurfaceView waveView;
    ProgressBar levelBar;
    private ImageView startButton;
    private ImageView confirmButton;
    private ImageView deleteButton;

    /**
     * Volatile because the poll thread reads it in its loop while the UI thread sets it.
     */
    volatile boolean recording = false;

    private Mp3Recorder recorder;

    /**
     * An empty string means there is no file; delete treats it as nothing to remove.
     */
    String filePath = "";

    /**
     * Reset to 0 at each start, compared with 5000 in stopRecording, and returned to the caller as
     * the clip length.
     */
    int elapsedMs = 0;

    /**
     * Receives the what=1 messages that the poll thread posts about every 100 ms while recording.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ProgressHandler(this);

    @Override
    public void onBackPressed() {
        // Removes the unconfirmed file before leaving, so backing out returns no clip.
        delete();
        super.onBackPressed();
    }

    public void delete() {
        // filePath is cleared afterward, so a second call does nothing.
        if(!"".equals(filePath)) {
            File file = new File(filePath);
            if(file.exists()) {
                file.delete();
            }
            filePath = "";
        }
    }

    private void setupListeners() {
        resetUi();
        startButton.setOnClickListener(v -> {
            // The same button starts and stops recording; the recording flag decides which.
            if(!recording) {
                startRecording();
                startButton.setImageResource(R.drawable.ic_voice_pause);
                confirmButton.setVisibility(View.INVISIBLE);
            }else {
                startButton.setImageResource(R.drawable.ic_voice_start);
                stopRecording();
            }
        });

        confirmButton.setOnClickListener(v -> {
            Intent it = new Intent();
            // Returns the path and elapsedMs under these two extra keys with RESULT_OK; the caller
            // must read the same keys.
            it.putExtra("extra_result_voice_path", filePath);
            it.putExtra("extra_result_voice_length", elapsedMs);
            setResult(RESULT_OK, it);
            finish();
        });

        statusText.setOnClickListener(view -> {
            Toast.makeText(this, getString(R.string.record_desc), Toast.LENGTH_SHORT).show();
        });

        deleteButton.setOnClickListener(v -> {
            delete();
            finish();
        });

        // Registered here and unregistered in onDestroy, so PermissionEvent is received for the
        // activity's whole life.
        EventBus.getDefault().register(this);
    }

    final void resetUi() {
        confirmButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        elapsedMs = 0;
        levelBar.setProgress(0);
        // Dropping the recorder makes stopRecording skip stop() until a new recorder is made.
        recorder = null;
        recording = false;
    }

    final void startRecording() {
        try {
            // Set before the recorder is built, so the poll thread started below passes its first
            // loop check.
            recording = true;
            elapsedMs = 0;
            recorder = new Mp3Recorder();
            recorder.setVisualEffectView(waveView);
            // A random UUID name gives each take its own file.
            String path = Constants.cacheDir + File.separator + UUID.randomUUID().toString() + ".mp3";
            recorder.setOutputPath(path);
            filePath = path;

            // Started last, after the flag is true; it runs until stopRecording clears the flag.
            new VolumePollThread().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class VolumePollThread extends Thread {

        @Override
        public void run() {
            super.run();
            // The loop exits within about 100 ms after recording becomes false.
            while (recording) {
                try {
                    handler.sendEmptyMessage(1);

                    try {
                        Thread.sleep(100L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    Log.e("", "检测声音出错!",ex);
                }
            }

        }
    }

    final void stopRecording() {
        // Cleared first, so the poll thread stops even if stop() throws.
        recording = false;
        startButton.setVisibility(View.INVISIBLE);
        try {
            if(recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clips of 5000 ms or less can only be deleted: at exactly 5000 the toast shows and
        // confirm stays hidden.
        if(elapsedMs > 5000) {
            confirmButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            Toast.makeText(this, getString(R.string.min_time_alert), Toast.LENGTH_SHORT).show();
            deleteButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        statusText = ((TextView) findViewById(R.id.status));
        waveView = (VisualEffectSurfaceView) findViewById(R.id.waveView);
        levelBar = (ProgressBar) findViewById(R.id.level);
        startButton = (ImageView) findViewById(R.id.start);
        confirmButton = (ImageView) findViewById(R.id.confirm);
        deleteButton = (ImageView) findViewById(R.id.delete);

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PermissionEvent event) {
        Toast.makeText(this, getString(R.string.permission_alert), Toast.LENGTH_SHORT).show();
        // Simulates a tap, so it starts recording if idle and stops it if running.
        startButton.performClick();
    }

    @Override
    protected void onPause() {
        // Leaving the screen always ends recording, which then shows the buttons that fit the
        // current length.
        stopRecording();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Toast.makeText(this,getString(R.string.mp3_toast), Toast.LENGTH_SHORT).show();
        super.onResume();
    }
}
