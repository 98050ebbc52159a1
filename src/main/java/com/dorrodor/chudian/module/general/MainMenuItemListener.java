/*
 * Maps a quick-mode menu item click to the matching hardware mode screen by the clicked view's id,
 * launching each activity from MainActivity. The baby mode item opens nothing and shows a string
 * resource toast instead. Ids without a case are ignored.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.hardware.DriveMosquitoModeActivity;
import com.dorrodor.chudian.module.hardware.InterestModeActivity;
import com.dorrodor.chudian.module.hardware.KaraokeModeActivity;
import com.dorrodor.chudian.module.hardware.NightLightModeActivity;
import com.dorrodor.chudian.module.hardware.SleepModeActivity;
import com.dorrodor.chudian.widget.menu.expand.SJToggleMenuOverlay;

class MainMenuItemListener
        implements SJToggleMenuOverlay.OnItemClickListener {
    final MainActivity activity;

    MainMenuItemListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onMenuItemClick(View view) {
        // Cases match on R.id values, so a menu item whose id is not listed here does nothing when
        // tapped.
        switch (view.getId()) {
            // 睡眠模式
            case R.id.layout_quick_mode_sleep:
                // The mode intents carry no extras.
                activity.startActivity(new Intent(activity, SleepModeActivity.class));
                break;
            // 驱蚊模式
            case R.id.layout_quick_mode_mosquito:
                activity.startActivity(new Intent(activity, DriveMosquitoModeActivity.class));
                break;
            // 宝宝模式
            case R.id.layout_quick_mode_baby:
                activity.showToast(2131296850);
                break;
            // 兴趣模式
            case R.id.layout_quick_mode_interest:
                activity.startActivity(new Intent(activity, InterestModeActivity.class));
                break;
            // 唱歌模式
            case R.id.layout_quick_mode_sing:
                activity.startActivity(new Intent(activity, KaraokeModeActivity.class));
                break;
            // 厕所模式
            case R.id.layout_quick_mode_wc:
                // The wc item opens NightLightModeActivity rather than a screen named after it.
                activity.startActivity(new Intent(activity, NightLightModeActivity.class));
                break;
        }
    }
}
