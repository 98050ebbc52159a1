/*
 * setOutputPath opens the file and a mono microphone source at 44.1 kHz and, if recording really
 * starts, spawns a worker thread that reads PCM blocks, feeds the level view and writes encoded
 * MP3 through a ring buffer while the volatile flag stays set. stop clears the flag and joins the
 * worker, which then flushes the encoder and releases the file, encoder and microphone. If the
 * microphone does not start, a PermissionEvent is posted on the EventBus and no thread is made.
 */
package com.dorrodor.chudian.module.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.dorrodor.chudian.model.event.PermissionEvent;

import de.greenrobot.event.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone's PCM and encodes it to MP3 through SimpleLame. Recording starts as soon
 * as the output path is set and ends with stop().
 */
public class Mp3Recorder {

    static {
        // The native library must be loaded before any SimpleLame call; if it cannot be found, the
        // class fails to load.
        System.loadLibrary("simplelame");
    }

    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 32;
    private static final PCMFormat FORMAT = PCMFormat.PCM_16BIT;

    private VisualEffectSurfaceView effectView;
    /**
     * volatile so the worker thread sees stop's write without locking.
     */
    private volatile boolean recording;
    private Thread thread;

    public void setVisualEffectView(VisualEffectSurfaceView view) {
        effectView = view;
    }

    public void setOutputPath(String path) throws IOException {
        final FileOutputStream out = new FileOutputStream(path);
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                FORMAT.getAudioFormat());
        // Frames per read: the device minimum converted from bytes to frames, but at least 1024; a
        // 3528-byte minimum at 2 bytes per frame gives 1764.
        final int samples = Math.max(minSize / FORMAT.getBytesPerFrame(), 1024);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, FORMAT.getAudioFormat(), samples * FORMAT.getBytesPerFrame());
        // An AudioRecord that failed to initialize is not started, and the check below then
        // catches it.
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
        }
        // Covers both a failed init and a start the system refused, such as when the microphone
        // permission is missing.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            out.close();
            EventBus.getDefault().post(new PermissionEvent());
            return;
        }
        // Encoder set up for one channel, the same rate in and out, and BIT_RATE.
        SimpleLame.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE, 7);
        recording = true;
        thread = new Thread(() -> {
            short[] pcm = new short[samples];
            // Output size follows the LAME sizing rule of 1.25 times the samples plus 7200 bytes;
            // with 1764 samples that is 9405 bytes.
            byte[] mp3 = new byte[(int) (7200 + samples * 1.25)];
            byte[] chunk = new byte[mp3.length];
            // Room for four encode outputs.
            RingBuffer buffer = new RingBuffer(mp3.length * 4);
            try {
                while (recording) {
                    int read = audioRecord.read(pcm, 0, samples);
                    if (read <= 0) {
                        continue;
                    }
                    if (effectView != null) {
                        effectView.setLevel(pcm, read);
                    }
                    // Encoded bytes go into the ring buffer, then whatever buffer.read places in
                    // chunk is written to the file.
                    buffer.write(mp3, SimpleLame.encode(pcm, pcm, read, mp3));
                    out.write(chunk, 0, buffer.read(chunk, chunk.length));
                }
                // Drains the encoder's remaining frames after the loop; without this step the end
                // of the recording would be missing from the file.
                buffer.write(mp3, SimpleLame.flush(mp3));
                out.write(chunk, 0, buffer.read(chunk, chunk.length));
                out.close();
            } catch (IOException e) {
                Log.e("Mp3Recorder", "write failed", e);
            } finally {
                // Runs however the loop ends, so the file, encoder and microphone are released
                // even after a write failure.
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                SimpleLame.close();
                audioRecord.stop();
                audioRecord.release();
            }
        });
        thread.start();
    }

    public void stop() throws InterruptedException {
        // Clearing the flag lets the worker finish its current read and leave the loop.
        recording = false;
        if (thread != null) {
            // Waits for the flush and release, so the file is complete when stop returns; a null
            // thread means setOutputPath never started one.
            thread.join();
        }
    }
}
