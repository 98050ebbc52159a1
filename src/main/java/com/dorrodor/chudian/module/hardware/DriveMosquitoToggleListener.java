/*
 * Flips the drive-mosquito screen between two light states on each click, keeping the current
 * state in the activity's toggleState field.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.utils.Tools;

class DriveMosquitoToggleListener implements View.OnClickListener {

    final DriveMosquitoModeActivity activity;

    DriveMosquitoToggleListener(DriveMosquitoModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only 0 counts as off, so any other value takes the else branch and is reset to 0. Each
        // branch sends one colour parsed from a Tools string, and Color.parseColor throws an
        // exception on a string it cannot parse.
        if (activity.toggleState == 0) {
            activity.toggleState = 1;
            LightTool.getInstance().sendEffectOnce(Color.parseColor(Tools.MOSQUITO_COLOR));
            activity.toggleText.setText(R.string.turn_off);
        } else {
            activity.toggleText.setText(R.string.turn_on);
            LightTool.getInstance().sendEffectOnce(Color.parseColor(Tools.NORMAL_COLOR));
            activity.toggleState = 0;
        }
    }
}
