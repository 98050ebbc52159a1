/*
 * Screen with no layout: on creation it sends effect (0, 0) to LightTool, shows the sleep turn-off
 * toast and finishes at once without showing a view.
 */
package com.dorrodor.chudian.module.hardware;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

/**
 * 极睡熄灯
 */

public class SleepTurnOffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LightTool.getInstance().sendEffect(0, 0);
        Toast.makeText(this, getString(R.string.sleep_turn_off), Toast.LENGTH_SHORT).show();
        finish();
    }
}
