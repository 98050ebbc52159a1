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
     * Opening the screen sends the mosquito colour once. state starts at 0 alongside the toggle_on
     * label.
     */
    @Override
    protected void initData() {
        toggleText.setText(R.string.toggle_on);
        // Color.parseColor throws IllegalArgumentException if MOSQUITO_COLOR is not a valid colour
        // string.
        LightTool.getInstance().sendEffectOnce(Color.parseColor(Tools.MOSQUITO_COLOR));
        toggleState = 0;
    }

    @Override
    protected void bindListeners() {
        toggleText.setOnClickListener(new DriveMosquitoToggleListener(this));
    }

}
