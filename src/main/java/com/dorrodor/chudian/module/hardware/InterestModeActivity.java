/*
 * Hosts three panes in one container (music rhythm, speech rhythm and sex data analysis) and
 * switches them with three tabs. selectMode hides every added pane through hideFragments, marks
 * the chosen tab and sets the title. It then adds the pane on first use or shows the existing one,
 * all in one transaction. Choosing tab 1 or 2, pressing back or finishing first pauses the music
 * service and resets the light.
 */
package com.dorrodor.chudian.module.hardware;

import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

/**
 * 有趣的模式
 *
 * 音乐节奏、语言节奏与性爱数据分析三个Tab
 */
public class InterestModeActivity extends BaseActivity {
    private TextView thirdModeTab;

    /**
     * Clears the selected state of all three tabs, then queues a hide for each pane that exists
     * and is visible. Panes never opened are skipped because they stay null until first selected.
     */
    public void hideFragments(FragmentTransaction transaction) {
        firstModeTab.setSelected(false);
        secondModeTab.setSelected(false);
        thirdModeTab.setSelected(false);
        if (rhythmFragment != null && !rhythmFragment.isHidden())
        {
            transaction.hide(rhythmFragment);
            firstModeTab.setSelected(false);
        }
        if (speechFragment != null && !speechFragment.isHidden())
        {
            transaction.hide(speechFragment);
        }
        if (sexLifeFragment != null && !sexLifeFragment.isHidden())
        {
            transaction.hide(sexLifeFragment);
        }
    }

    /**
     * A tab outside 0 to 2 leaves every tab unselected and every pane hidden, yet the transaction
     * is still committed. commitAllowingStateLoss lets the switch run even after state was saved,
     * but such a change can be lost on restore.
     */
    public void selectMode(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        switch (tab) {
            // Tab 0 skips stopLightEffects, so music and light left running by another tab keep
            // going.
            case 0:
                // 音乐节奏
                firstModeTab.setSelected(true);
                titleView.setText(getResources().getString(R.string.music));
                if (rhythmFragment == null) {
                    rhythmFragment = new MusicRhythmFragment();
                    transaction.add(R.id.container, rhythmFragment);
                } else {
                    transaction.show(rhythmFragment);
                }
                break;
            case 1:
                // 关闭之前开启的效果
                stopLightEffects();
                // 语言节奏
                secondModeTab.setSelected(true);
                titleView.setText(getResources().getString(R.string.speech_rhythm));
                if (speechFragment == null) {
                    speechFragment = new SpeechRhythmFragment();
                    transaction.add(R.id.container, speechFragment);
                } else {
                    transaction.show(speechFragment);
                }
                break;
            case 2:
                // 关闭之前开启的效果
                stopLightEffects();
                // 性爱数据分析
                thirdModeTab.setSelected(true);
                titleView.setText(getResources().getString(R.string.sex_factor_analyse));
                if (sexLifeFragment == null) {
                    sexLifeFragment = new SexLifeAnalysisFragment();
                    transaction.add(R.id.container, sexLifeFragment);
                } else {
                    transaction.show(sexLifeFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 关闭之前开启的灯光效果
     */
    private void stopLightEffects() {
        // 暂停音乐播放
        if (ChuDianApplication.getInstance().getMusicService() != null) {
            // Any exception from pause is printed and ignored, so the light reset below still
            // runs.
            try {
                ChuDianApplication.getInstance().getMusicService().pause();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // 停止当前灯光效果
        if (LightTool.getInstance() != null) {
            LightTool.getInstance().startEffect(-1);
        }
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_interest_mode;
    }

    @Override
    public void onBackPressed() {
        // Default back handling usually ends in finish, which calls stopLightEffects again; the
        // second call only pauses and resets once more.
        stopLightEffects();
        super.onBackPressed();
    }

    @Override
    protected String getTitleText() {
        // Matches tab 0, which initViews selects.
        return getResources().getString(R.string.music);
    }

    @Override
    public void finish() {
        stopLightEffects();
        super.finish();
    }

    /**
     * Created lazily by selectMode and kept afterwards, so each pane keeps its state across tab
     * switches.
     */
    private MusicRhythmFragment rhythmFragment;
    private SpeechRhythmFragment speechFragment;
    private SexLifeAnalysisFragment sexLifeFragment;

    @Override
    protected void initViews() {
        // 常亮模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        thirdModeTab = (TextView) findViewById(R.id.tv_thrid_mode_tab);
        firstModeTab = (TextView) findViewById(R.id.tv_first_mode_tab);
        secondModeTab = (TextView) findViewById(R.id.tv_second_mode_tab);
        // Needs the three tab views found just above.
        selectMode(0);
    }

    private TextView firstModeTab;
    private TextView secondModeTab;

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
        firstModeTab.setOnClickListener(new InterestModeFirstListener(this));
        secondModeTab.setOnClickListener(new InterestModeSecondListener(this));
        thirdModeTab.setOnClickListener(new InterestModeThirdListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
