/*
 * Click handler that sends the user from the message screen to the system wireless settings,
 * launched through the held fragment.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The "no connection" tip opens the system's network settings.
 */
class NetworkTipClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    NetworkTipClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Goes through the fragment's startActivity, so the fragment must be attached to an
        // activity when the tip is clicked.
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
