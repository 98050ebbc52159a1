/*
 * Opens PlayVideoActivity to preview the ring chosen on the setting screen, passing its ringWapper
 * as the "ring" extra, which needs the wrapper to be storable in an Intent.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Intent;
import android.view.View;

/**
 * 播放铃声视频或动画
 */
class PlayRingClickListener implements View.OnClickListener {
    final ClockSettingActivity activity;

    PlayRingClickListener(final ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PlayVideoActivity.class)
                .putExtra("ring", activity.ringWapper));
    }
}
