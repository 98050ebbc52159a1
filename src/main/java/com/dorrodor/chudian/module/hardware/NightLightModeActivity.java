/*
 * Night-light screen with no views or listeners of its own; on data setup it sends one effect to
 * LightTool.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;

import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.utils.Tools;

/**
 * 夜灯模式控制界面
 */
public class NightLightModeActivity extends BaseActivity {
    @Override
    protected String getTitleText() {
        return getResources().getString(2131296518);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void initData() {
        // Tools.adjustBrightness turns 8 and white into the effect code, which is sent with 50 as
        // the second argument.
        int effectCode = Tools.adjustBrightness(8, Color.WHITE);
        LightTool.getInstance().sendEffect(effectCode, 50);
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968632;
    }
}
