/*
 * Handles the more menu. The video item delegates to MainActivity.openRecordPage, and the audio
 * item starts the audio recorder for a result with request code 10002, which the activity's result
 * handling must match.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.media.AudioRecordActivity;
import com.dorrodor.chudian.widget.menu.expand.SJToggleMenuOverlay;

class MainMoreMenuListener
        implements SJToggleMenuOverlay.OnItemClickListener {
    final MainActivity activity;

    MainMoreMenuListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_item_video:
                activity.openRecordPage();
                break;
            case R.id.layout_item_audio:
                activity.startActivityForResult(new Intent(activity, AudioRecordActivity.class), 10002);
                break;
        }
    }
}
