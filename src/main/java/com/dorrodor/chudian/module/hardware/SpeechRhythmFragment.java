/*
 * Drives the light from the microphone: initViews starts a MediaRecorder, initListeners starts a
 * SpeechRhythmThread and hooks the seek bar, and setLightLevel sends one level to LightTool. The
 * stopped flag is cleared before each thread start and set on hide or destroy, and is visible to
 * the helpers handed this fragment; destroy also frees the recorder and sends effect -1.
 */
package com.dorrodor.chudian.module.hardware;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

public class SpeechRhythmFragment extends BottomFragment {

    ImageView leftIcon;
    ImageView rightIcon;

    /**
     * volatile so that a value written on the main thread is seen at once by other threads that
     * read it.
     */
    volatile boolean stopped = false;

    MediaRecorder recorder;

    @SuppressLint("HandlerLeak")
    Handler handler = new SpeechRhythmHandler(this);

    int amplitude = 0;
    int previousAmplitude = 0;
    int stepSize = 2;
    int baseLevel = 0;
    int refreshInterval = 3;
    int maxLevel = 60;
    private SeekBar volumeSeekBar;

    @Override
    public String getPageName() {
        return SpeechRhythmFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speech_rhythm;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        leftIcon = (ImageView) view.findViewById(R.id.picture_hand_left);
        rightIcon = (ImageView) view.findViewById(R.id.picture_hand_right);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
    }

    @Override
    protected void initListeners() {
        stopped = false;
        startUpdateThread();
        volumeSeekBar.setOnSeekBarChangeListener(new SpeechRhythmSeekListener(this));
    }

    final void setLightLevel(int level) {
        LightTool.getInstance().sendEffectOnce(level);
    }

    @Override
    protected void initViews() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Output goes to /dev/null, so the microphone is recorded without keeping any audio
            // file.
            recorder.setOutputFile("/dev/null");
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startUpdateThread() {
        Thread t = new SpeechRhythmThread(this);
        t.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
        try {
            if (recorder != null) {
                try {
                    // stop throws when the recorder never started or captured nothing; catching it
                    // here lets release still free the recorder.
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LightTool.getInstance().startEffect(-1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopped = true;
        } else {
            // The flag is cleared before the new thread starts, so that thread never sees the
            // stale true left from hiding.
            stopped = false;
            startUpdateThread();
        }

    }
}
