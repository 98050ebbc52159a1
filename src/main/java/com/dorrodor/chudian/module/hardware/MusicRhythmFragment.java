/*
 * Drives the music-rhythm screen: playback controls talk to the shared MusicService, while mode
 * buttons, seek bars and the colour picker feed applyLightMode, which pushes brightness, speed and
 * an effect to LightTool and saves them on the current Music. Light settings only take effect
 * while music plays; when playback is off or the fragment pauses, mode -1 is sent instead, and
 * refreshPlaybackState reloads the stored settings when playback is running. A chronometer
 * recording timer shares isRecording, pausedElapsed and recordPaused between the toggle button,
 * the stop button and saveRecording. onResume registers the shake listener and call receiver that
 * onPause unregisters, so those calls stay paired.
 */
package com.dorrodor.chudian.module.hardware;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.sdk.android.kernel.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.model.dao.MusicManager;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.MusicService;
import com.dorrodor.chudian.widget.ColorPickerView;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class MusicRhythmFragment extends BottomFragment implements View.OnClickListener {

    private ImageView repeatButton;
    private ImageView previousButton;
    ImageView playPauseButton;
    ImageView nextButton;
    private ImageView playlistButton;
    TextView musicNameView;
    TextView artistView;
    TextView elapsedView;
    ProgressBar progressBar;
    private TextView recordToggleButton;
    private TextView recordStopButton;
    /**
     * 模式
     */
    int lightModel = 1;
    /**
     * 节奏
     */
    int rhythm = 50;
    /**
     * 亮度
     */
    int brightness = 50;
    // Colour sent with the mode to LightTool.restartEffect and saved on the current Music; it
    // starts as red and is replaced by loadLightSettings.
    int lightColor = Color.RED;
    MusicService musicService;
    MusicService.MusicServiceListener serviceListener;
    private Chronometer recordChronometer;
    private LightTool lightTool;
    /**
     * 场景图标
     */
    ImageView sceneIcon;
    /**
     * 特效按钮A
     */
    ImageView effectButtonA;
    /**
     * 特效按钮B
     */
    ImageView effectButtonB;
    ImageView effectButtonC;
    long createdTime = System.currentTimeMillis();

    // True while the chronometer runs; it is flipped at the end of every toggle press and cleared
    // by a discard or a successful save.
    private boolean isRecording;

    // Zero means no paused session; otherwise it holds SystemClock.elapsedRealtime() from the
    // moment the toggle paused the timer, which is used to shift the chronometer base on resume.
    private Long pausedElapsed;
    // Set only by pausing through the toggle button; while true, the stop button saves the
    // recording instead of discarding it.
    private boolean recordPaused;

    Vibrator vibrator;

    private TextView modeButtonSoft;
    private TextView modeButtonPulse;
    private TextView modeButtonRainbow;
    private TextView modeButtonStatic;
    TextView modeButtonColor;
    private SeekBar brightnessBar;
    private SeekBar rhythmBar;

    // Registered on the accelerometer at game rate in onResume and removed in onPause.
    private SensorEventListener sensorListener = new ShakeListener(this);
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private PhoneStateReceiver phoneStateReceiver;

    // Shorthand with no mode button to highlight; within this class it is called with -1 when
    // playback is off or the fragment pauses.
    void applyLight(int mode, int color) {
        applyLightMode(mode, color, null);
    }

    /**
     * 应用光效
     */
    final void applyLightMode(int lightModel, int lightColor, View selectedModeButton) {
        // lightTool is assigned in initViews; before that, nothing is sent and no field changes.
        if (lightTool == null) {
            return;
        }
        // While playback is off, every mode except -1 is ignored: the fields, the saved Music and
        // the button selection all stay as they were, so mode taps do nothing until music plays.
        if (musicService.isPlaying()) {
            this.lightModel = lightModel;
            this.lightColor = lightColor;
            // 应用亮度
            lightTool.setBrightness(brightness);
            // 应用速度
            lightTool.setSpeed(rhythm);
            // Mode -1 is never saved, so the track keeps its last real mode for loadLightSettings
            // to restore.
            if (this.lightModel != -1) {
                // 保存记录
                saveLightSettings();
            }
            // Brightness and speed are pushed before the effect restarts with the new mode and
            // colour; OnLineMusicFragment.applyMusicLight uses the same order.
            lightTool.restartEffect(lightModel, lightColor);
            // 选中样式
            selectModeButton(selectedModeButton);
        } else {
            // Mode -1 goes through startEffect instead of restartEffect and leaves lightModel and
            // lightColor untouched, so the last real settings survive.
            if (lightModel == -1) {
                lightTool.startEffect(-1);
            }
        }

    }

    // A null view keeps the current selection; otherwise all five mode buttons are cleared and
    // only the given one is selected.
    private void selectModeButton(View view) {
        if (view != null) {
            modeButtonSoft.setSelected(false);
            modeButtonPulse.setSelected(false);
            modeButtonRainbow.setSelected(false);
            modeButtonStatic.setSelected(false);
            modeButtonColor.setSelected(false);
            view.setSelected(true);
        }
    }

    /***
     * 保存录音
     */
    private void saveRecording(String timerText) {
        // The chronometer shows MM:SS, or H:MM:SS after an hour; for example "01:30" gives time =
        // {0, 1, 30} and time1 = 60000 + 30000 = 90000 ms.
        String[] timeSection = timerText.split(":");
        int[] time = new int[3];
        if (timeSection.length == 3) {
            time[0] = Integer.valueOf(timeSection[0]);
            time[1] = Integer.valueOf(timeSection[1]);
            time[2] = Integer.valueOf(timeSection[2]);
        } else {
            time[1] = Integer.valueOf(timeSection[0]);
            time[2] = Integer.valueOf(timeSection[1]);
        }
        int time1 = 0;
        if (time[0] != 0)
            time1 += time[0] * 60 * 60 * 1000;

        if (time[1] != 0)
            time1 += time[1] * 60 * 1000;
        if (time[2] != 0)
            time1 += time[2] * 1000;

        // Recordings under one minute are rejected with a toast and the timer keeps its value;
        // "00:45" gives 45000 ms and lands here.
        if (time1 < 1000 * 60) {
            showToast(2131296745);
        } else {
            recordStopButton.setText(getString(2131296703));
            recordToggleButton.setText(getString(2131296828));
            // Resets the same state as the stop button's discard branch in onClick, then opens
            // AfterRecordActivity with the finish time as text and the length in milliseconds.
            pausedElapsed = 0L;
            isRecording = false;
            recordChronometer.stop();
            recordChronometer.setText("00:00");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String record_time = formatter.format(new Date());
            startActivity(
                    new Intent(getActivity(), AfterRecordActivity.class).putExtra("time", record_time).putExtra(
                            "timelong", time1));
        }
    }

    /**
     * 保存当前音乐的灯光设置
     */
    private void saveLightSettings() {
        // Copies rhythm, brightness, mode and colour onto the playing track and persists it
        // through MusicManager, so each track keeps its own light settings; with no current track
        // nothing is saved.
        Music currentMusic = musicService.getCurrentMusic();
        if (currentMusic != null) {
            currentMusic.setLight_rhythm(rhythm);
            currentMusic.setLight_brightness(brightness);
            currentMusic.setLight_model(lightModel);
            currentMusic.setLight_color(lightColor);
            MusicManager.updateMusic(currentMusic);
        }
    }

    /**
     * 加载当前音乐的灯光设置
     */
    private void loadLightSettings() {
        Music currentMusic = musicService.getCurrentMusic();
        if (currentMusic != null) {
            lightModel = currentMusic.getLight_model();
            brightness = currentMusic.getLight_brightness();
            rhythm = currentMusic.getLight_rhythm();
            lightColor = currentMusic.getLight_color();
            TextView selectedModeButton = null;
            // Mode numbers 2, 3, 9, 1 and 5 map to the soft, pulse, rainbow, static and colour
            // buttons; any other value leaves selectedModeButton null, and selectModeButton then
            // keeps the current selection.
            switch (lightModel) {
                case 2:
                    selectedModeButton = modeButtonSoft;
                    break;
                case 3:
                    selectedModeButton = modeButtonPulse;
                    break;
                case 9:
                    selectedModeButton = modeButtonRainbow;
                    break;
                case 1:
                    selectedModeButton = modeButtonStatic;
                    break;
                case 5:
                    selectedModeButton = modeButtonColor;
                    break;
            }
            selectModeButton(selectedModeButton);
            brightnessBar.setProgress(brightness);
            rhythmBar.setProgress(rhythm);
        }
    }

    private void refreshPlaybackState() {
        if (musicService != null && musicService.getCurrentMusic() != null) {
            String musicName = musicService.getCurrentMusic().getMusic_name();
            // Drops a four-character extension, so "song.mp3" becomes "song"; other names are
            // shown unchanged.
            if (musicName.endsWith(".mp3") || musicName.endsWith(".wma")) {
                musicName = musicName.substring(0, musicName.length() - 4);
            }
            musicNameView.setText(musicName);
        }
        // Image level 1 or 0 switches the play/pause drawable; when playing, the current track's
        // saved settings are reloaded and applied, otherwise the lights get mode -1.
        if (musicService.isPlaying()) {
            playPauseButton.setImageLevel(1);
            reapplyStoredLight();
        } else {
            playPauseButton.setImageLevel(0);
            applyLight(-1, lightColor);
        }
    }

    /**
     * 生成一个意图过滤器，用来过滤广播
     */
    private IntentFilter createCallIntentFilter() {
        // Covers call-state changes and outgoing calls, the two actions PhoneStateReceiver tells
        // apart.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        return intentFilter;
    }

    /**
     * 生成一个可被本类访问的电话广播接收器
     *
     */
    private class PhoneStateReceiver extends BroadcastReceiver {
        /**
         * 标记是否为通话状态所处理的播放暂停
         */
        private boolean pausedForCall = false;

        /**
         * 通话时暂停音乐
         */
        private void pausePlaybackForCall() {
            // Pauses by clicking the play/pause button so onClick's toggle and delayed refresh run
            // as for a user tap; if nothing was playing, no flag is set, so the end of the call
            // will not start playback.
            if (musicService.isPlaying()) {
                playPauseButton.performClick();
                pausedForCall = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An outgoing call pauses at once; any other action is handled by reading the current
            // call state.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                pausePlaybackForCall();
            } else {
                // 获取电话管理器，其getCallState()可以返回通话状态
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Idle resumes only a pause this receiver made, by clicking play/pause again;
                // ringing and off-hook both pause.
                switch (tManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_IDLE: // 空闲
                        if (pausedForCall) {
                            // 恢复之前的播放状态
                            playPauseButton.performClick();
                            pausedForCall = false;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING: // 响铃
                        pausePlaybackForCall();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK: // 通话
                        pausePlaybackForCall();
                        break;
                }
            }
        }
    }

    // Reloads the current track's settings into the fields, buttons and bars, then applies them
    // with no button argument because loadLightSettings has already updated the selection.
    final void reapplyStoredLight() {
        loadLightSettings();
        applyLightMode(lightModel, lightColor, null);
    }

    @Override
    protected void initViews() {
        // musicService and lightTool come from shared instances; initListeners and
        // refreshPlaybackState dereference musicService, so this must run before them.
        musicService = ChuDianApplication.getInstance().getMusicService();
        lightTool = LightTool.getInstance();
        isRecording = false;
        pausedElapsed = 0L;
        recordPaused = false;
        // onResume registers sensorListener against the accelerometer found here.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // 创建电话状态广播接收器
        phoneStateReceiver = new PhoneStateReceiver();
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        musicNameView = (TextView) view.findViewById(2131689757);
        repeatButton = (ImageView) view.findViewById(2131689860);
        previousButton = (ImageView) view.findViewById(2131689861);
        playPauseButton = (ImageView) view.findViewById(2131689862);
        nextButton = (ImageView) view.findViewById(2131689863);
        playlistButton = (ImageView) view.findViewById(2131689864);
        elapsedView = (TextView) view.findViewById(2131689865);
        progressBar = (ProgressBar) view.findViewById(2131689866);
        artistView = (TextView) view.findViewById(2131689867);
        modeButtonSoft = (TextView) view.findViewById(2131689868);
        modeButtonPulse = (TextView) view.findViewById(2131689869);
        modeButtonRainbow = (TextView) view.findViewById(2131689870);
        modeButtonStatic = (TextView) view.findViewById(2131689871);
        modeButtonColor = (TextView) view.findViewById(2131689872);
        brightnessBar = (SeekBar) view.findViewById(2131689874);
        rhythmBar = (SeekBar) view.findViewById(2131689877);
        recordToggleButton = (TextView) view.findViewById(2131689880);
        recordStopButton = (TextView) view.findViewById(2131689881);
        recordChronometer = (Chronometer) view.findViewById(R.id.chronometer);
        sceneIcon = (ImageView) view.findViewById(2131689873);
        effectButtonA = (ImageView) view.findViewById(2131689875);
        effectButtonB = (ImageView) view.findViewById(2131689876);
        effectButtonC = (ImageView) view.findViewById(2131689878);

        // All playback, recording and mode buttons share onClick, which dispatches on the view id.
        repeatButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        recordToggleButton.setOnClickListener(this);
        recordStopButton.setOnClickListener(this);
        modeButtonSoft.setOnClickListener(this);
        modeButtonPulse.setOnClickListener(this);
        modeButtonRainbow.setOnClickListener(this);
        modeButtonStatic.setOnClickListener(this);
        modeButtonColor.setOnClickListener(this);

        // The soft button starts selected until a track's saved mode replaces the selection.
        modeButtonSoft.setSelected(true);
    }

    @Override
    protected void initListeners() {
        // Needs musicService from initViews and both seek bars from onInitView; the service
        // listener is removed in onDestroyView.
        serviceListener = new MusicRhythmServiceListener(this);
        musicService.addListener(serviceListener);
        brightnessBar.setOnSeekBarChangeListener(new MusicRhythmSeekListener(this));
        rhythmBar.setOnSeekBarChangeListener(new MusicRhythmBrightnessSeekListener(this));
    }

    @Override
    protected int getLayoutId() {
        return 2130968700;
    }

    @Override
    public String getPageName() {
        return MusicRhythmFragment.class.getSimpleName();
    }

    @SuppressLint("InflateParams")
    public void showColorPicker() {
        // The picker starts at white and is centred in a wrapper layout with a 10 px top margin;
        // both dialog button listeners receive this fragment and the dialog.
        ColorPickerView colorPickerView = new ColorPickerView(getActivity(), Color.WHITE);
        colorPickerView.setListener(new MusicRhythmColorListener(this));
        MaterialDialog colorPickerDialog = new MaterialDialog(getActivity());
        // 将自定义的布局加入到对话框中
        RelativeLayout rLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.topMargin = 10;
        rLayout.addView(colorPickerView, rl);
        colorPickerDialog.setCustomView(rLayout);
        colorPickerDialog.setPositiveButton(2131296419, new MusicRhythmPlayClickListener(this, colorPickerDialog))
                .setNegativeButton(2131296334, new MusicRhythmDialogCancelListener(this, colorPickerDialog));
        colorPickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131689860:
                // Cycles the play mode 0, 1, 2 and back to 0, and shows it as the repeat button's
                // image level.
                int nextMode = musicService.getPlayMode() + 1;
                if (nextMode > 2) {
                    nextMode = 0;
                }
                repeatButton.setImageLevel(nextMode);
                musicService.setPlayMode(nextMode);
                break;
            case 2131689861:
                // Each track change or toggle posts its refresh runnable 300 ms later on the
                // current thread's looper, instead of running it at once.
                musicService.playPrevious();
                new Handler().postDelayed(new MusicRhythmStartRunnable(this), 300);
                break;
            case 2131689862:
                // With an empty playlist, the button opens the music list instead of toggling
                // playback.
                if (musicService.isPlaylistEmpty()) {
                    startActivity(new Intent(getActivity(), MusicListActivity.class));
                } else {
                    musicService.togglePlayPause();
                    new Handler().postDelayed(new MusicRhythmStateRunnable(this), 300);
                }
                break;
            case 2131689863:
                musicService.playNext();
                new Handler().postDelayed(new MusicRhythmRestartRunnable(this), 300);
                break;
            case 2131689864:
                startActivity(new Intent(getActivity(), MusicListActivity.class));
                break;
            case 2131689868:
                // Soft, pulse and static send colour 0 and rainbow sends red; the colour mode is
                // set only through the picker dialog.
                applyLightMode(2, 0, modeButtonSoft);
                break;
            case 2131689869:
                applyLightMode(3, 0, modeButtonPulse);
                break;
            case 2131689870:
                applyLightMode(9, Color.RED, modeButtonRainbow);
                break;
            case 2131689871:
                applyLightMode(1, 0, modeButtonStatic);
                break;
            case 2131689872:
                showColorPicker();
                break;
            case 2131689880:
                // On start or resume, a fresh session sets the base to now, and a resumed one
                // shifts it by the time shown at pause; for example base 1000, paused at 61000 and
                // resumed at 90000 gives base 90000 - 60000 = 30000, so the display continues from
                // 01:00.
                if (!isRecording) {
                    recordToggleButton.setText(getString(2131296829));
                    recordStopButton.setText(getString(2131296703));
                    recordPaused = false;
                    if (pausedElapsed == 0) {
                        recordChronometer.setBase(SystemClock.elapsedRealtime());
                    } else {
                        recordChronometer.setBase(SystemClock.elapsedRealtime()
                                - (pausedElapsed - recordChronometer.getBase()));
                    }
                    recordChronometer.start();
                } else {
                    // On pause, the timer stops, the pause moment goes into pausedElapsed, and the
                    // stop button gets a different label.
                    recordToggleButton.setText(getString(2131296828));
                    recordChronometer.stop();
                    this.pausedElapsed = SystemClock.elapsedRealtime();
                    recordPaused = true;
                    recordStopButton.setText(getString(2131296677));
                }
                // Flipping after both branches keeps isRecording equal to whether the chronometer
                // runs.
                isRecording = !isRecording;
                break;
            case 2131689881:
                // After a pause, stop hands the displayed time to saveRecording; recordPaused is
                // cleared first, so if the recording is under a minute the next stop press
                // discards it.
                if (recordPaused) {
                    recordPaused = !recordPaused;
                    saveRecording(recordChronometer.getText().toString());
                } else {
                    // Without a pause, stop discards the timer: both labels, pausedElapsed,
                    // isRecording and the display are reset.
                    recordStopButton.setText(getString(2131296703));
                    recordToggleButton.setText(getString(2131296828));
                    pausedElapsed = 0L;
                    isRecording = false;
                    recordChronometer.stop();
                    recordChronometer.setText("00:00");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Title, play button and lights are refreshed on both showing and hiding.
        refreshPlaybackState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // Undoes the registration done in onResume.
        getActivity().unregisterReceiver(phoneStateReceiver);
        // While music plays, this also sets lightModel to -1 and restarts the effect with it
        // without saving; refreshPlaybackState later reloads the saved mode.
        applyLight(-1, lightColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen and lights are brought in line with the service before the sensor listener and
        // call receiver are registered.
        refreshPlaybackState();
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        getActivity().registerReceiver(phoneStateReceiver, createCallIntentFilter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service outlives this view; its listener goes with the view that added it.
        musicService.removeListener(serviceListener);
    }
}
