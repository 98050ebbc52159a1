/*
 * Listens through the microphone while this screen is open so that sound level can drive the
 * light. startRecording writes to /dev/null, so no audio is kept. bindListeners starts
 * KaraokeModeThread with this activity, and KaraokeModeHandler also holds it, so both can reach
 * the amplitude, level, step, colour and random fields. onDestroy sets stopped, stops and releases
 * the recorder, and calls applyEffect(0, -1) on the light.
 */
package com.dorrodor.chudian.module.hardware;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

import java.util.Random;

/**
 * 卡拉OK
 */
public class KaraokeModeActivity extends BaseActivity {
    ImageView firstView;
    ImageView secondView;
    MediaRecorder recorder;

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_karaoke_mode;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.karaoke);
    }

    @Override
    protected void initViews() {
        firstView = (ImageView) findViewById(R.id.iv_left_icon);
        secondView = (ImageView) findViewById(R.id.iv_right_icon);
    }

    @Override
    protected void initData() {
        // 初始化录音设备
        startRecording();
    }

    @Override
    protected void bindListeners() {
        startUpdateThread();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new KaraokeModeHandler(this);
    // 表示程序是否停止
    volatile boolean stopped = false;
    int amplitude = 0;
    int previousAmplitude = 0;
    int minLevel = 3;
    int stepSize = 2;
    int color = 0;
    int maxLevel = 75;

    /**
     * 初始化录音设备
     */
    private void startRecording() {
        //创建MediaRecorder对象
        recorder = new MediaRecorder();
        //设置录音的声音来源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        //设置声音编码的格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //记录音频的输出文件
        recorder.setOutputFile("/dev/null");
        // If prepare or start throws, the user sees a toast and the screen closes. recorder stays
        // non-null, so onDestroy still stops and releases it.
        try {
            //准备开始录音
            recorder.prepare();
            recorder.start();   //开始录音
        } catch (Exception e) {
            showToast(getString(R.string.record_failed));
            finish();
        }
    }

    /**
     * 开启更新声音振幅的线程
     */
    public void startUpdateThread() {
        Thread updateThread = new KaraokeModeThread(this);
        updateThread.start();
    }

    /**
     * 退出时停止录音并重置灯光效果
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
        try {
            if (recorder != null) {
                // MediaRecorder.stop throws when recording never started, for example after a
                // failed prepare. Catching it here lets release still run.
                try {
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
        LightTool.getInstance().applyEffect(0, -1);
    }

    Random random = new Random();

}
