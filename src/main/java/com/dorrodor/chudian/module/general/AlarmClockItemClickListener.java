/*
 * Opens the clock settings screen in update mode for the alarm clock whose row was tapped, reading
 * that clock from the fragment's alarmClocks list by the clicked position.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.module.clock.ClockSettingActivity;

class AlarmClockItemClickListener
        implements AdapterView.OnItemClickListener {
    final AlarmClockFragment fragment;

    AlarmClockItemClickListener(AlarmClockFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(),
                ClockSettingActivity.class);
        intent.putExtra("type", "update");
        // The position indexes fragment.alarmClocks directly, so that list must keep the same
        // order as the adapter's rows.
        intent.putExtra("clockId", ((AlarmClock) fragment.alarmClocks
                .get(position)).getId());
        fragment.startActivity(intent);
    }
}
