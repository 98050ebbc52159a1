/*
 * Click handler that opens the ring selection screen, starting it through the alarm clock fragment
 * so the fragment's activity hosts it.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.module.clock.SelectRingActivity;

class AlarmClockRingClickListener
        implements View.OnClickListener {
    final AlarmClockFragment fragment;

    AlarmClockRingClickListener(AlarmClockFragment f) {
        this.fragment =f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SelectRingActivity.class));
    }
}
