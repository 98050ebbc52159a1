/*
 * Mosquito-repelling light screen. On open it sends the colour from Tools.MOSQUITO_COLOR to the
 * light once, shows the turn_off label and sets toggleState to 1. The toggle button's listener is
 * given this activity, so it can reach the state and the label.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;
import android.widget.Button;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.utils.Tools;

/**
 * 驱蚊模式
 */
public class DriveMosquitoModeActivity extends BaseActivity {
    /**
     * Package-private so that DriveMosquitoToggleListener, which holds this activity, can reach
     * it; only initData sets it here.
     */
    int toggleState;
    Button toggleText;

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_drive_mosquito_mode;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.drive_mosquitoes);
    }

    @Override
    protected void initViews() {
        toggleText = (Button) findViewById(R.id.btn_drivemosquito_toggle);
    }

    /**
     * Opening the screen sends the mosquito colour once. state starts at 1 alongside the turn_off
     * label.
     */
    @Override
    protected void initData() {
        toggleText.setText(R.string.turn_off);
        LightTool.getInstance().sendEffectOnce(Color.parseColor(Tools.MOSQUITO_COLOR));
        toggleState = 1;
    }

    @Override
    protected void bindListeners() {
        toggleText.setOnClickListener(new DriveMosquitoToggleListener(this));
    }

}
