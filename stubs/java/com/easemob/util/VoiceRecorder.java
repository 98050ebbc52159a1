/* Stand-in for the EaseMob chat SDK's VoiceRecorder: records the microphone through android.media.MediaRecorder
 * into an AMR file in the signed-in user's voice folder, posting the mic level (0-13) to the handler every 100 ms. */
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.easemob.chat.EMChatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
    /** What stopRecoding answers when the recorder made no file (the microphone was not allowed). */
    private static final int NO_RECORDING = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;

    private final Runnable levelPoller = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 0x7FFF);
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording to a new file named after {@code user}; returns its path. */
    public String startRecording(String appKey, String user, Context context) throws IOException {
        discardRecording();
        file = new File(PathUtil.dir(EMChatManager.getInstance().getCurrentUser(), "voice"), getVoiceFileName(user));
        // The file starts as an empty AMR stream (its magic header); the recorder writes the sound over it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(levelPoller, 100);
        return file.getAbsolutePath();
    }

    /** Stops and returns the whole seconds recorded, or -1011 when nothing could be recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        recording = false;
        handler.removeCallbacks(levelPoller);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            file.delete();
        } finally {
            recorder.release();
            recorder = null;
        }
        if (!file.isFile()) {
            return NO_RECORDING;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** Stops, if recording, and deletes the file. */
    public void discardRecording() {
        if (recorder != null) {
            stopRecoding();
            file.delete();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName(String user) {
        return user + System.currentTimeMillis() + ".amr";
    }
}
